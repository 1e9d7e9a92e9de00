/*
 * Reports a function call whose identifier matches several candidates equally well; the text is
 * the shared beginning, which already lists those candidates by full or plain name.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionCall;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class AmbiguousCallProblem extends AbstractAmbiguousProblem<IFunctionCall> {
    public AmbiguousCallProblem(IFunctionCall element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.AMBIGUOUS_CALL;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
