/*
 * Base for type-mismatch problems: the operand types are computed once, when the problem is built,
 * and printed as an array.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.types.IType;

import java.util.Arrays;

public abstract class IncorrectTypeProblem<T extends ICodeElement> extends AbstractSemanticProblem<T> {
    private final IType[] operandTypes;

    public IncorrectTypeProblem(T element) {
        super(element);
        // findOperandTypes runs here, inside the base constructor, before any subclass field is
        // assigned; overrides may use getElement, which is already set, but not their own fields.
        operandTypes = findOperandTypes();
    }

    protected abstract IType[] findOperandTypes();

    public IType[] getOperandTypes() {
        return operandTypes;
    }

    @Override
    public String toString() {
        return getBeginningOfString() + " (" + Arrays.toString(operandTypes) + ")";
    }
}
