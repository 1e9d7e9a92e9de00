/*
 * Reports the NON_LOOPING_LOOP semantic problem for an ILoopingStatement, and the message carries
 * no detail beyond the shared prefix from getBeginningOfString.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.ILoopingStatement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class NonLoopingLoopProblem extends AbstractSemanticProblem<ILoopingStatement> {
	
	public NonLoopingLoopProblem(ILoopingStatement element) {
		super(element);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.NON_LOOPING_LOOP;
	}

	@Override
	public String toString() {
		return getBeginningOfString();
	}

}
