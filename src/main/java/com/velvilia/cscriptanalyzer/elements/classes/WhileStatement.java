/*
 * Models a while loop. The keyword position is fixed right after the inherited setup. The CDT
 * node's first child then becomes the loop Condition and its second becomes the body block through
 * DoBlock.create, each owned by this statement.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractLoopStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICondition;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTWhileStatement;

public class WhileStatement extends AbstractLoopStatement {
	private final Position whilePosition;

	public WhileStatement(IContainer parent, CPPASTWhileStatement node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		// Five characters, the length of "while", measured from the statement's start.
		whilePosition = new Position(getPosition().getOffset().getCharacter(), 5);
		nonThrowingCreateProblems(node);

		IASTNode[] children = node.getChildren();
		addSubElement(new Condition(this, (ICPPASTExpression) children[0]));
		addSubElement(DoBlock.create(this, children[1]));
	}
	
	@Override
	public ICondition getCondition() {
		return getSubElement(ICondition.class);
	}
	
	/**
	 * A while loop has exactly one body block, returned alone in an array.
	 */
	@Override
	public ICodeBlock[] getBlocks() {
		return new ICodeBlock[] { getSubElement(ICodeBlock.class) };
	}
	
	@Override
	public String getName() {
		return "while"; //$NON-NLS-1$
	}
	
	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(new Position[] {whilePosition});
	}
}
