/*
 * Combines a named block with an identified code element, with no members of its own.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IBlockWithIdentifier extends INamedBlock, ICodeElementWithIdentifier {

}
