/*
 * Documentable variable declaration that also exposes its initializer.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IVariable
         extends
            IVariableDeclaration,
            IDocumentableElement {

    IInitializer getInitializer();

}
