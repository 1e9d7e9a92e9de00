/*
 * Base for problems tied to one code element: the script comes from the element's root, the
 * position from the element itself, and the element is kept for subclasses to describe.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.problems.Problem;

public abstract class AbstractSemanticProblem<T extends IElement> extends Problem {
    private final T element;

    public AbstractSemanticProblem(T element) {
        super(element.getRootElement().getSourceFile(), element.getPosition());
        this.element = element;
    }

    public T getElement() {
        return element;
    }
}
