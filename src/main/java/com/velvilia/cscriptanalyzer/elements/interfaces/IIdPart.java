/*
 * A named element with no members of its own beyond INamedElement.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IIdPart extends INamedElement {
	
}
