/*
 * Reports a looping statement found never to end, as an error; the loop's own position locates it
 * and the text is only the shared beginning.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.ILoopingStatement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class InfiniteLoopProblem extends AbstractSemanticProblem<ILoopingStatement> {
    public InfiniteLoopProblem(ILoopingStatement element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INFINITE_LOOP;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
