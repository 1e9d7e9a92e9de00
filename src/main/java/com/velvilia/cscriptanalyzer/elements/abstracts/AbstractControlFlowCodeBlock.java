/*
 * Base for control-flow bodies that build a code block from one statement node and always call
 * nonThrowingCreateProblems. Sub elements are created in non-throwing mode, except for a null
 * statement, which gets none.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNullStatement;

public abstract class AbstractControlFlowCodeBlock extends AbstractCodeBlock {

	public AbstractControlFlowCodeBlock(IContainer parent, CPPASTCompoundStatement node) throws InterruptedException {
		super(parent, node);

		nonThrowingCreateProblems(node);
		nonThrowingCreateSubElements(node);
	}

	public AbstractControlFlowCodeBlock(IContainer parent, CPPASTNullStatement node) throws InterruptedException {
		super(parent, node);

		nonThrowingCreateProblems(node);
	}

	public AbstractControlFlowCodeBlock(IContainer parent, IASTNode node) throws InterruptedException {
		super(parent, node);

		nonThrowingCreateProblems(node);
		// The node itself is matched against the element creators as the only child.
		nonThrowingCreateSubElements(new IASTNode[] { node });
	}

}
