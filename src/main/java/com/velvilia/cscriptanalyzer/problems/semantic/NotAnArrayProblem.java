/*
 * Reports the NOT_AN_ARRAY semantic problem for an ArraySubscriptExpression, with a message that
 * is only the shared prefix from getBeginningOfString.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.classes.ArraySubscriptExpression;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class NotAnArrayProblem extends AbstractSemanticProblem<ArraySubscriptExpression> {
	
	public NotAnArrayProblem(ArraySubscriptExpression element) {
		super(element);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.NOT_AN_ARRAY;
	}

	@Override
	public String toString() {
		return getBeginningOfString();
	}

}
