/*
 * Models the body of a do loop, which may be a compound statement, an empty statement or any other
 * single statement. The constructors are private, so create is the way to build one.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractControlFlowCodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNullStatement;

public class DoBlock extends AbstractControlFlowCodeBlock {
	private DoBlock(IContainer parent, CPPASTCompoundStatement node) throws InterruptedException {
		super(parent, node);
	}

	private DoBlock(IContainer parent, CPPASTNullStatement node) throws InterruptedException {
		super(parent, node);
	}

	private DoBlock(IContainer parent, IASTNode node) throws InterruptedException {
		super(parent, node);
	}

	@Override
	public String getName() {
		return "do";
	}

	/**
	 * Casts to the node's concrete class so overload resolution picks the matching superclass
	 * constructor. A node that is neither a compound nor a null statement goes through the generic
	 * IASTNode constructor.
	 */
	public static DoBlock create(IContainer parent, IASTNode node) throws InterruptedException {
		if (node instanceof CPPASTCompoundStatement) {
			return new DoBlock(parent, (CPPASTCompoundStatement) node);
		}

		if (node instanceof CPPASTNullStatement) {
			return new DoBlock(parent, (CPPASTNullStatement) node);
		}

		return new DoBlock(parent, node);
	}

	@Override
	public List<IPosition> getPositionOfMainPart() {
		return Collections.emptyList();
	}
}
