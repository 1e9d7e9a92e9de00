/*
 * Shared base for problems about how a function returns; it fixes the element type to IFunction
 * and adds nothing else.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;

public abstract class AbstractReturnProblem extends AbstractSemanticProblem<IFunction> {
    public AbstractReturnProblem(IFunction function) {
        super(function);
    }
}
