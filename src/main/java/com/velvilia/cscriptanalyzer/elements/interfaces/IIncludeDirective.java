/*
 * Preprocessor directive that points to the translation unit it includes.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IIncludeDirective extends IPreprocessorDirective {

    ITranslationUnit getPointedTranslationUnit();

}
