/*
 * Reports the NO_MATCHING_FUNCTION semantic problem for an IFunctionCall and also keeps the call
 * in its own field, so getFunctionCall returns it already typed as IFunctionCall.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionCall;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class NoMatchingFunctionProblem extends AbstractSemanticProblem<IFunctionCall> {
	
	private final IFunctionCall functionCall;

	public NoMatchingFunctionProblem(IFunctionCall functionCall) {
		super(functionCall);
		this.functionCall = functionCall;
	}
	
	public IFunctionCall getFunctionCall() {
		return functionCall;
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.NO_MATCHING_FUNCTION;
	}

	@Override
	public String toString() {
		// Quotes only the call's id element, not the whole call expression, after the shared
		// prefix.
		return getBeginningOfString() + " (\"" + getElement().getIdElement() + "\")";
	}

}
