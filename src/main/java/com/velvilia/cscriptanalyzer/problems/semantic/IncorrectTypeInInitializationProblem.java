/*
 * Warns that a variable's initializer has a type that does not fit the variable's declared type.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class IncorrectTypeInInitializationProblem extends IncorrectTypeProblem<IVariable> {
    public IncorrectTypeInInitializationProblem(IVariable element) {
        super(element);
    }

    @Override
    protected IType[] findOperandTypes() {
        // Slot 0 is the declared variable type and slot 1 the initializer's type, the same order
        // as the return case.
        IType[] operandsTypes = new IType[2];
        operandsTypes[0] = getElement().getType();
        operandsTypes[1] = getElement().getInitializer().getType();
        return operandsTypes;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCORRECT_TYPE_IN_INITIALIZATION;
    }
}
