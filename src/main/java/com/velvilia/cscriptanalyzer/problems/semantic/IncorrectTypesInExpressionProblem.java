/*
 * Warns that the operands of a composite expression have types that do not fit its operator; it
 * records the operator and each sub-expression's type and prints both.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICompositeExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.Operator;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import java.util.Arrays;

public class IncorrectTypesInExpressionProblem extends IncorrectTypeProblem<ICompositeExpression> {
    private final Operator operator;

    public IncorrectTypesInExpressionProblem(ICompositeExpression element) {
        super(element);
        // Assigned only after super returns, so findOperandTypes, which runs during super, must
        // not read operator; it is still null there.
        operator = element.getOperator();
    }

    @Override
    protected IType[] findOperandTypes() {
        ICompositeExpression element = getElement();
        // Sized by the operand count and filled in the order of getSubExpressions; a two-operand
        // expression gives two slots, first sub-expression first.
        IType[] operandsTypes = new IType[element.getOperandsNumber()];
        int i = 0;
        for (IExpression expression : element.getSubExpressions()) {
            operandsTypes[i++] = expression.getType();
        }
        return operandsTypes;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCORRECT_TYPES_IN_EXPRESSION;
    }

    public Operator getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return getBeginningOfString() + " (" + operator + " " + Arrays.toString(getOperandTypes()) + ")";
    }
}
