/*
 * Reports a failure to parse an element and keeps the exception that caused it; the script is
 * found through the element's root, and the position is either the element's own or one passed in
 * by the caller.
 */
package com.velvilia.cscriptanalyzer.problems.general;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class ParseErrorProblem extends Problem {
    private final Exception exception;
    /**
     * This hides Problem's position. The base gets the same position, so getPosition and toString
     * agree.
     */
    private final IPosition position;

    public ParseErrorProblem(IElement element, Exception exception) {
        this(element, exception, element.getPosition());
    }

    public ParseErrorProblem(IElement element, Exception exception, IPosition position) {
        // The script is taken from the element's root rather than passed in, so any element of the
        // tree identifies it.
        super(element.getRootElement().getSourceFile(), position);
        this.exception = exception;
        this.position = position;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.PARSE_ERROR;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public IPosition getPosition() {
        return position;
    }

    @Override
    public String toString() {
        // The exception's message is appended in parentheses; a null message prints as null.
        return getBeginningOfString() + " (" + exception.getMessage() + ")";
    }
}
