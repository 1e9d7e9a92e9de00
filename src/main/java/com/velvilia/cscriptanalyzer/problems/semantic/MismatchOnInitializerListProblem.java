/*
 * Reports a semantic problem for an InitializerList with the MISMATCH_ON_INITIALIZER_LIST type,
 * and its message puts the element's string form in quotes after the shared prefix from
 * getBeginningOfString.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.classes.InitializerList;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class MismatchOnInitializerListProblem extends AbstractSemanticProblem<InitializerList> {
	
	public MismatchOnInitializerListProblem(InitializerList element) {
		super(element);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.MISMATCH_ON_INITIALIZER_LIST;
	}

	@Override
	public String toString() {
		return getBeginningOfString() + " (\"" + getElement() + "\")";
	}

}
