package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Comments are plain elements, not code elements.
 */
public interface IComment extends IElement {

    /**
     * Returns true if the comment is multi-line
     * 
     * //comment is not multi-line , /*multi-line
     * @return
     */
    boolean isMultiLine();

    boolean isDocumentary();

    String getContents();

    boolean isWeirdDocumentary();

    boolean isNormalDocumentary();

    /**
     * This is just a vice versa to IDocumentableElement#getDocumentaryComment. Of
     * course only in case code element can be documented.
     */
    IDocumentableElement getDocumentedElement();

    /**
     * Counterpart of IDocumentableElement#setDocumentaryComment. Keep both directions pointing at
     * each other.
     */
    void setDocumentedElement(IDocumentableElement documentedElement);
}
