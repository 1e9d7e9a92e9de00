/*
 * Pairs a statement's condition with the array of code blocks attached to it.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IConditionalStatement extends IStatement {

    ICondition getCondition();

    ICodeBlock[] getBlocks();
}
