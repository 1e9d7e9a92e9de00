/*
 * Combines a unique-name element with stored absolute and relative name strings.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IElementWithIdentifier extends IElementWithUniqueName, IElementWithStrings {

}
