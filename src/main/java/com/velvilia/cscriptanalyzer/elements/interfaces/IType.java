/*
 * Element with an identifier that adds no members to IElementWithIdentifier.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IType extends IElementWithIdentifier {
	
}
