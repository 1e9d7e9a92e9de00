/*
 * Warns that a return statement's expression type does not fit the type of its function.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IReturnStatement;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class IncorrectReturnTypeProblem extends IncorrectTypeProblem<IReturnStatement> {
    public IncorrectReturnTypeProblem(IReturnStatement element) {
        super(element);
    }

    @Override
    protected IType[] findOperandTypes() {
        // Order is function type first, then expression type, so the printed array reads [function
        // type, expression type].
        IReturnStatement element = getElement();
        IType functionType = element.getFunction().getType();
        IType expressionType = element.getExpression().getType();
        return new IType[]{functionType, expressionType};
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCORRECT_RETURN_TYPE;
    }
}
