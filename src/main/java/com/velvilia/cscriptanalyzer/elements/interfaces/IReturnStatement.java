package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * return can have an expression or in most cases is final 
 * although it can be written in the middle of code
 *
 */
public interface IReturnStatement extends IBranchingStatement {

    /**
     * The value being returned, when the return has an expression.
     */
    IExpression getExpression();

}
