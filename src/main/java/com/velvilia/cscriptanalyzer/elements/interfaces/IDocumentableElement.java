/*
 * Stores an identified code element's documentary comment; IComment's getDocumentedElement holds
 * the reverse link.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IDocumentableElement
         extends
            ICodeElementWithIdentifier,
            ICodeElement {

    IComment getDocumentaryComment();

    void setDocumentaryComment(IComment comment);

}
