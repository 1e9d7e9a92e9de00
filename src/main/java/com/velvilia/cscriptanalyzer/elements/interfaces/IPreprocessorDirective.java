package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * A plain element, not a code element, like comments.
 */
public interface IPreprocessorDirective extends IElement {

}
