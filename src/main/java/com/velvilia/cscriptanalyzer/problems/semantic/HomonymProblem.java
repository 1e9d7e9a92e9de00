/*
 * Warns that an element shares its name with an earlier one; both sides are any elements with
 * identifiers, unlike the duplicate problems, which require one type for both.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class HomonymProblem extends HomonymousElementsProblem<IElementWithIdentifier, IElementWithIdentifier> {
    public HomonymProblem(IElementWithIdentifier element, IElementWithIdentifier previousElement) {
        super(element, previousElement);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.HOMONYM;
    }
}
