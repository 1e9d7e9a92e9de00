/*
 * Warns that an identifier may not resolve to any element; as a warning it differs from
 * UNEXISTING_ELEMENT, and the text quotes the id element as it prints.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class MaybeUnexistingElementProblem extends AbstractSemanticProblem<IIdElement> {
    public MaybeUnexistingElementProblem(IIdElement element) {
        super(element);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.MAYBE_UNEXISTING_ELEMENT;
    }

    @Override
    public String toString() {
        return getBeginningOfString() + " (\"" + getElement() + "\")";
    }
}
