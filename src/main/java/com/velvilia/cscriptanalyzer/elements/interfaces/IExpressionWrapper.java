/*
 * Lets a statement stand as an expression while exposing the expression it wraps.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IExpressionWrapper
         extends
            IStatement,
            IExpression {

    IExpression getExpression();
}
