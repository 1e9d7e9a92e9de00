/*
 * Reports the UNCLOSED_COMMENT syntax problem at the comment's own position, and the message is
 * only the shared prefix.
 */
package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class UnclosedCommentProblem extends AbstractSyntaxProblem {

	public UnclosedCommentProblem(IComment currentElement) {
		super(currentElement, currentElement.getPosition());
	}

	@Override
	public ProblemType getType() {
		return ProblemType.UNCLOSED_COMMENT;
	}

	@Override
	public String toString() {
		return getBeginningOfString();
	}

}
