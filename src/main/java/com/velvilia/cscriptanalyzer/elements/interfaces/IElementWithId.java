package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Code element that refers to other elements by an id
 *
 */
public interface IElementWithId extends ICodeElement {

    /**
     * The id naming the referred element. Its pointed elements come from
     * IIdElement#getPointedElements.
     */
    IIdElement getIdElement();
}
