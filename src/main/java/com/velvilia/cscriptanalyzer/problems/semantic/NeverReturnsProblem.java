/*
 * Reports the NEVER_RETURNS problem for an IFunction through the AbstractReturnProblem base, and
 * its message is only the shared prefix from getBeginningOfString, with no extra detail.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class NeverReturnsProblem extends AbstractReturnProblem {

	public NeverReturnsProblem(IFunction function) {
		super(function);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.NEVER_RETURNS;
	}

	@Override
	public String toString() {
		return getBeginningOfString();
	}

}
