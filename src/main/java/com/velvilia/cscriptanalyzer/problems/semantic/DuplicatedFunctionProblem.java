/*
 * Reports a function that duplicates an earlier one, as an error; the inherited toString prints
 * the new function, then the earlier one.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class DuplicatedFunctionProblem extends DuplicatedElementProblem<IFunction> {
    public DuplicatedFunctionProblem(IFunction element, IFunction previousElement) {
        super(element, previousElement);
    }
    @Override
    public ProblemType getType() {
        return ProblemType.DUPLICATED_FUNCTION;
    }
}
