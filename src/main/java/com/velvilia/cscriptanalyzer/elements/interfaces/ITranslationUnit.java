package com.velvilia.cscriptanalyzer.elements.interfaces;

import java.util.List;

/**
 * TranslationUnit simply includes the root elements, comments and preprocessor directives.
 * 
 */
public interface ITranslationUnit
         extends
            IRootElement,
            IBlock,
            IElementWithUniqueName {

    List<ITranslationUnit> getTranslationUnits();

    List<IPreprocessorDirective> getPreprocessorDirectives();

    /**
     * Comments are kept here, apart from code sub elements, since they are not code elements.
     */
    List<IComment> getComments();

    List<IPragma> getPragmas();
}
