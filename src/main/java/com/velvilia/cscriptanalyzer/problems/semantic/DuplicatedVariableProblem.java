/*
 * Reports a variable that duplicates an earlier one, as an error; the inherited toString shows
 * "new -> earlier" in quotes.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class DuplicatedVariableProblem extends DuplicatedElementProblem<IVariable> {
    public DuplicatedVariableProblem(IVariable element, IVariable previousElement) {
        super(element, previousElement);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.DUPLICATED_VARIABLE;
    }
}
