package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICondition;
import com.velvilia.cscriptanalyzer.elements.interfaces.IConditionalStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDecisionMakingStatement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIfStatement;

/**
 * An if statement. Its sub-elements are the Condition, the ThenBlock and an optional ElseBlock, in
 * that order.
 */
public class IfStatement extends AbstractCodeBlock implements IDecisionMakingStatement, IConditionalStatement {

	/** White space and comments up to the end of the keyword "else". */
	private static final Pattern ELSE_PATTERN = Pattern.compile("(?:\\s|/\\*.*?\\*/|//[^\\n]*)*else", Pattern.DOTALL);

	private final Position ifPosition;

	//**********//**********//**********//

	public IfStatement(IContainer parent, CPPASTIfStatement node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);

		// Two characters from the statement start, covering the keyword "if".
		ifPosition = new Position(getPosition().getOffset().getCharacter(), 2);

		// CreatorOfSubElement may throw unchecked exceptions found in ProblemElements, --> use nonThrowingCreateProblems()
		nonThrowingCreateProblems(node);
		// The node's children are [0] condition, [1] then branch and [2] else branch when present.
		// Problems are collected before any sub-element is added.
		IASTNode[] children = node.getChildren();
		addSubElement(new Condition(this, (ICPPASTExpression)children[0]));
		addSubElement(ThenBlock.create(this, children[1]));
		if(children.length >= 3) {
			addSubElement(ElseBlock.create(this, children[2], getElseOffset(node)));
		}
	}

	/**
	 * Returns the absolute offset of the keyword "else" in the text between the end of the then
	 * branch and the start of the else branch, past any comments. E.g. if the then branch ends at
	 * 40 and the text between is " else ", the result is 41.
	 */
	private static int getElseOffset(CPPASTIfStatement node) {
		IASTNode thenNode = node.getChildren()[1];
		IASTNode elseNode = node.getChildren()[2];

		String rawSignature = node.getRawSignature();
		int thenNodeEnd = thenNode.getFileLocation().getNodeOffset() + thenNode.getFileLocation().getNodeLength();
		int elseNodeBeginning = elseNode.getFileLocation().getNodeOffset();
		// Absolute offsets are turned into offsets within rawSignature, which starts at the node
		// offset.
		int thenEnd = thenNodeEnd - node.getFileLocation().getNodeOffset();
		int elseBeginning = elseNodeBeginning - node.getFileLocation().getNodeOffset();
		String rawElse = rawSignature.substring(thenEnd, elseBeginning);
		Matcher matcher = ELSE_PATTERN.matcher(rawElse);
		int indexOfE = matcher.lookingAt() ? matcher.end() - 4 : rawElse.indexOf('e');
		return thenNodeEnd + indexOfE;
	}

	@Override
	public ICondition getCondition() {
		return getSubElement(ICondition.class);
	}

	@Override
	public ICodeBlock[] getBlocks() {
		return getSubElements(ICodeBlock.class).toArray(new ICodeBlock[0]);
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public String getName() {
		return "if";
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(ifPosition);
	}

	//**********//**********//**********//**********// IStatement interface

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		ICodeBlock[] codeBlocks = getBlocks();

		// Always two alternatives. Without an else, the second slot is LEAVE, standing for the
		// path where the condition is false.
		ControlFlowStatus[] partialStatuses = new ControlFlowStatus[2];
		for(int i = 0; i != codeBlocks.length; i++) {
			partialStatuses[i] = codeBlocks[i].checkControlFlowStatus();
		}
		if(codeBlocks.length == 1) {
			partialStatuses[1] = new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE);
		}

		// all the same: focusPosition ends where denotation needed here ends --> no need to alter problem position
		return ControlFlowStatus.alternative(this, partialStatuses);
	}

}
