/*
 * Named block subtype with no members of its own beyond INamedBlock.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface INamespace extends INamedBlock {

}
