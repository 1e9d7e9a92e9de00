/*
 * Models the else branch of an if and remembers where the else keyword stands, so that keyword is
 * reported as the branch's main part. create builds it from a compound statement or any other
 * statement.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractControlFlowCodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IKeyword;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;

public class ElseBlock extends AbstractControlFlowCodeBlock implements IKeyword {
	private final Position elsePosition;

	private ElseBlock(IContainer parent, CPPASTCompoundStatement node, int offset) throws InterruptedException {
		super(parent, node);

		// Length 4 is the length of "else"; the offset comes from the caller, not from the node.
		elsePosition = new Position(offset, 4);
	}

	private ElseBlock(IContainer parent, IASTNode node, int offset) throws InterruptedException {
		super(parent, node);

		elsePosition = new Position(offset, 4);
	}

	@Override
	public String getName() {
		return "else";
	}

	public static ElseBlock create(IContainer parent, IASTNode node, int offset) throws InterruptedException {
		// The cast selects the compound-statement superclass constructor; other statements use the
		// generic one.
		if (node instanceof CPPASTCompoundStatement) {
			return new ElseBlock(parent, (CPPASTCompoundStatement) node, offset);
		}

		return new ElseBlock(parent, node, offset);
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(elsePosition);
	}
}
