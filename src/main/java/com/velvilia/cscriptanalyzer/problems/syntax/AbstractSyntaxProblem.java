/*
 * Base for syntax problems that hands Problem the supplied position and the source file of the
 * root element reached from the given element, so that element must already be attached to a root
 * that has a source file.
 */
package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.Problem;

public abstract class AbstractSyntaxProblem extends Problem {

	public AbstractSyntaxProblem(IElement currentElement, IPosition position) {
		super(currentElement.getRootElement().getSourceFile(), position);
	}
	
}
