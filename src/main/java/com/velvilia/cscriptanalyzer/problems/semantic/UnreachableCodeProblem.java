/*
 * Reports the UNREACHABLE_CODE semantic problem for any ICodeElement, and the message is just the
 * shared prefix from getBeginningOfString.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class UnreachableCodeProblem extends AbstractSemanticProblem<ICodeElement> {

	public UnreachableCodeProblem(ICodeElement element) {
		super(element);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.UNREACHABLE_CODE;
	}

	@Override
	public String toString() {
		return getBeginningOfString();
	}

}
