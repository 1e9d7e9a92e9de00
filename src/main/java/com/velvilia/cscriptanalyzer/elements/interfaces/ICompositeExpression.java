/*
 * Expression built from sub expressions joined by one operator; it exposes the operand count, the
 * operand list, the operator and where that operator sits in the source.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.Operator;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.List;

public interface ICompositeExpression extends IExpression {

    int getOperandsNumber();

    List<IExpression> getSubExpressions();

    Operator getOperator();

    List<? extends IPosition> getPositionOfOperator();
}
