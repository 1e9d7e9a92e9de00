/*
 * Reports the UNEXISTING_ELEMENT semantic problem for an IIdElement, and the message puts the
 * element's string form in quotes after the shared prefix.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class UnexistingElementProblem extends AbstractSemanticProblem<IIdElement> {
	
	public UnexistingElementProblem(IIdElement element) {
		super(element);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.UNEXISTING_ELEMENT;
	}

	@Override
	public String toString() {
		return getBeginningOfString() + " (\"" + getElement() + "\")";
	}

}
