/*
 * Flags an array type whose size expression is not an integer; the text quotes the array type's
 * own string after the shared beginning.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.classes.ArrayType;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class ArraySizeNotIntegerProblem extends AbstractSemanticProblem<ArrayType> {
    public ArraySizeNotIntegerProblem(ArrayType element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.ARRAY_SIZE_NOT_INTEGER;
    }

    @Override
    public String toString() {
        return getBeginningOfString() + " (\"" + getElement() + "\")";
    }
}
