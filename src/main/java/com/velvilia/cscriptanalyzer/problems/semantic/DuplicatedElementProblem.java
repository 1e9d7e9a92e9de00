/*
 * Narrows the homonym base so that the new element and the earlier one share a single named type.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.INamedElement;

public abstract class DuplicatedElementProblem<T extends INamedElement> extends HomonymousElementsProblem<T, T> {
    public DuplicatedElementProblem(T element, T previousElement) {
        super(element, previousElement);
    }
}
