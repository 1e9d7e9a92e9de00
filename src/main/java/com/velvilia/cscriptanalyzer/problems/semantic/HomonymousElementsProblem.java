/*
 * Base for problems pairing an element with an earlier element of the same name; the position is
 * the later element's, and the two element types may differ.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.INamedElement;

public abstract class HomonymousElementsProblem<T1 extends INamedElement, T2 extends INamedElement> extends AbstractSemanticProblem<T1> {
    private final T2 previousElement;

    public HomonymousElementsProblem(T1 element, T2 previousElement) {
        super(element);
        this.previousElement = previousElement;
    }

    public T2 getPreviousElement() {
        return previousElement;
    }

    @Override
    public String toString() {
        // For elements printing as a and b the suffix is ("a -> b").
        return getBeginningOfString() + " (\"" + getElement() + " -> " + previousElement + "\")";
    }
}
