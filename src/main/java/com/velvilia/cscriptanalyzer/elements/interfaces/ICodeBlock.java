package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Code blocks can be found in conditional or looping statements
 *
 */
public interface ICodeBlock
         extends
            IBlock,
            ICodeElement {

}
