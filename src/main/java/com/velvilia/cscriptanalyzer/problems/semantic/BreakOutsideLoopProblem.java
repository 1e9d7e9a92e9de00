/*
 * Reports a break statement that is not inside a loop; the element's own position locates it, and
 * the text adds nothing to the shared beginning.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.classes.BreakStatement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class BreakOutsideLoopProblem extends AbstractSemanticProblem<BreakStatement> {
    public BreakOutsideLoopProblem(BreakStatement element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.BREAK_OUTSIDE_LOOP;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
