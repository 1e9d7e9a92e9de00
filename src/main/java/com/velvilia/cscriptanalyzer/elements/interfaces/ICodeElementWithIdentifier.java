/*
 * Joins an identified element with code element behaviour such as namespace checks and control
 * flow status.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface ICodeElementWithIdentifier extends IElementWithIdentifier, ICodeElement {

}
