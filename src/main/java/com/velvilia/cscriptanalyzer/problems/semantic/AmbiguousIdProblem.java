/*
 * Reports an identifier that matches several elements equally well; the candidate list comes from
 * AbstractAmbiguousProblem, so the text needs nothing more.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class AmbiguousIdProblem extends AbstractAmbiguousProblem<IIdElement> {
    public AmbiguousIdProblem(IIdElement element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.AMBIGUOUS_ID;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
