/*
 * Combines IBlock and INamedElement into a single type and adds no members.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface INamedBlock extends IBlock, INamedElement {

}
