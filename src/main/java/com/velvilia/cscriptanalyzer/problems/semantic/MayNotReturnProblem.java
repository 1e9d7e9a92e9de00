/*
 * Reports a function that may finish without returning, as an error; the function's position
 * locates it and no detail follows the shared beginning.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class MayNotReturnProblem extends AbstractReturnProblem {
    public MayNotReturnProblem(IFunction function) {
        super(function);
    }
    @Override
    public ProblemType getType() {
        return ProblemType.MAY_NOT_RETURN;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
