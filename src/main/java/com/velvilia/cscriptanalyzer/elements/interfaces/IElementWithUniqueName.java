/*
 * Empty subtype of INamedElement that marks these named elements by type alone.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IElementWithUniqueName extends INamedElement {

}
