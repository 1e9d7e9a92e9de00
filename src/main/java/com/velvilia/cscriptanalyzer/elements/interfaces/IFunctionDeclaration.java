/*
 * Function declaration base that can also carry a documentary comment.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IFunctionDeclaration
         extends
            IFunctionDeclarationBase,
            IDocumentableElement {

}
