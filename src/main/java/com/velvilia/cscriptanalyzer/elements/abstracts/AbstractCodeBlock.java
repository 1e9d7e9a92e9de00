/*
 * Builds the analyzer's model of a braced block by mapping each CDT C++ statement node class
 * (compound, expression, if, while, for, break, return) to a private factory that wraps the node
 * in the matching element and adds it as a sub-element. getElementCreators keeps the superclass's
 * creators and appends these seven. Blocks report inside-only visibility and deny free access to
 * their sub-elements. Their control-flow status is derived by collecting each child's status in
 * order and combining the results with ControlFlowStatus.consecutive.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.classes.BreakStatement;
import com.velvilia.cscriptanalyzer.elements.classes.CodeBlock;
import com.velvilia.cscriptanalyzer.elements.classes.ExpressionStatement;
import com.velvilia.cscriptanalyzer.elements.classes.ForStatement;
import com.velvilia.cscriptanalyzer.elements.classes.IfStatement;
import com.velvilia.cscriptanalyzer.elements.classes.ReturnStatement;
import com.velvilia.cscriptanalyzer.elements.classes.WhileStatement;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;

import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTBreakStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTExpressionStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTForStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIfStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTReturnStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTWhileStatement;

/**
 * 
 * Every block within braces "{ (block) }", which, if is placed inside function, or other block, is associated with one scope
 * 
 */
public abstract class AbstractCodeBlock extends AbstractBlock implements ICodeBlock {

	/* ************************************************** declaration of creators of subelements ************************************************** */


	@Override
	protected List<ElementCreator> getElementCreators() {
		// Starts from the superclass's list so inherited creators stay registered; the entries
		// below are appended to it, so that list has to accept additions.
		final List<ElementCreator> result = super.getElementCreators();
		// Each anonymous creator names, through getClasses, the one CDT node class it handles and
		// forwards the nodes to the matching private factory method below.
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTCompoundStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws InterruptedException {
				// The qualified this reaches the enclosing block, so the element is built with the
				// block as its parent rather than the anonymous creator.
				AbstractCodeBlock.this.createCodeBlock(nodes);
			}

		});
		// Expression statements, like the other statement kinds below, follow the same pattern:
		// one node class, one factory call.
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTExpressionStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createStatement(nodes);
			}

		});
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTIfStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createIf(nodes);
			}

		});
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTWhileStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createWhile(nodes);
			}

		});
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTForStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createFor(nodes);
			}

		});
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTBreakStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createBreak(nodes);
			}

		});
		result.add(new ElementCreator() {

			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTReturnStatement.class };
			}

			@Override
			public void createElement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				AbstractCodeBlock.this.createReturn(nodes);
			}

		});
		return result;
	}

	private void createCodeBlock(final IASTNode[] nodes) throws InterruptedException {
		// Only the first node is used, and the cast relies on this creator having been chosen for
		// a CPPASTCompoundStatement; an empty array would fail with
		// ArrayIndexOutOfBoundsException.
		final CPPASTCompoundStatement codeBlockNode = (CPPASTCompoundStatement) nodes[0];

		// A nested brace block becomes a CodeBlock child of this block, giving it its own nested
		// scope element.
		final CodeBlock codeBlock = new CodeBlock(this, codeBlockNode);
		this.addSubElement(codeBlock);
	}

	private void createStatement(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTExpressionStatement expressionNode = (CPPASTExpressionStatement) nodes[0];

		final ExpressionStatement expression = new ExpressionStatement(this, expressionNode);
		this.addSubElement(expression);
	}

	private void createIf(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTIfStatement ifNode = (CPPASTIfStatement) nodes[0];

		final IfStatement ifStatement = new IfStatement(this, ifNode);
		this.addSubElement(ifStatement);
	}

	private void createWhile(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTWhileStatement whileNode = (CPPASTWhileStatement) nodes[0];

		final WhileStatement whileStatement = new WhileStatement(this, whileNode);
		this.addSubElement(whileStatement);
	}

	private void createFor(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTForStatement forNode = (CPPASTForStatement) nodes[0];

		final ForStatement forStatement = new ForStatement(this, forNode);
		this.addSubElement(forStatement);
	}

	private void createBreak(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTBreakStatement breakNode = (CPPASTBreakStatement) nodes[0];

		final BreakStatement breakStatement = new BreakStatement(this, breakNode);
		this.addSubElement(breakStatement);
	}

	private void createReturn(final IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		final CPPASTReturnStatement returnNode = (CPPASTReturnStatement) nodes[0];

		final ReturnStatement returnStatement = new ReturnStatement(this, returnNode);
		this.addSubElement(returnStatement);
	}







	public AbstractCodeBlock(final IContainer parent, final IASTNode node) throws InterruptedException {
		super(parent, node);
		// The block itself is built by the superclass; the current access modifier is then set to
		// NA, since statements inside a block carry no access level.
		this.setCurrentAccessModifier(AccessModifier.NA);
	}

	public AbstractCodeBlock(final IContainer parent, final AccessModifier accessModifier, final IASTNode node) throws InterruptedException {
		// The explicit modifier goes to the superclass, but the current modifier is still reset to
		// NA afterwards, as in the other constructor.
		super(parent, accessModifier, node);
		this.setCurrentAccessModifier(AccessModifier.NA);
	}


	@Override
	public VisibilityLevel getVisibilityLevel() {
		// Names declared in a block are visible only from inside it.
		return VisibilityLevel.FROM_INSIDE;
	}


	@Override
	public boolean hasFreeAccessToSubelements() {
		// Sub-elements of a block are not freely reachable from outside it.
		return false;
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		final List<ICodeElement> subElements = this.getSubElements();
		// The array keeps the children's order, so consecutive combines their statuses in source
		// order; a block with no children passes an empty array.
		final ControlFlowStatus[] partialStatuses = new ControlFlowStatus[subElements.size()];
		for (int i = 0; i != subElements.size(); i++)
			partialStatuses[i] = subElements.get(i).checkControlFlowStatus();
		return ControlFlowStatus.consecutive(this, partialStatuses);
	}


}
