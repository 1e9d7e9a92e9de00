/*
 * Base for expressions whose operands are child expression nodes. The constructor first runs
 * throwingCreateProblems, then checks that the CDT node has exactly getOperandsNumber children,
 * each a C++ expression. Each child is wrapped in an ExpressionWrapper and added as a sub-element
 * in child order. On a mismatch it records an UnsupportedElementProblem in the root element's
 * problem list and aborts with a RuntimeException. Sub-expressions are read back by type, and the
 * main position is the operator's position.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.classes.ExpressionWrapper;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICompositeExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;

import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTExpression;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;

public abstract class AbstractCompositeExpression extends AbstractExpression implements ICompositeExpression {

	/* ************************************************** initialisation of sub-expressions ************************************************** */

	private void createSubExpressions(final IASTExpression node) throws FaultyChildrenException, InterruptedException {
		// The problem is added to the root's shared list before throwing, so it stays recorded
		// even though construction aborts.
		final List<Problem> problems = this.getRootElement().getProblems();

		// checks if number of children is correct
		final int operandsNumber = this.getOperandsNumber();
		// getOperandsNumber is called while the superclass constructor chain is still running, so
		// subclasses must answer it without relying on their own instance fields. For example, a
		// two-operand expression whose node has three children fails here.
		final IASTNode[] children = node.getChildren();
		if (children.length != operandsNumber) {
			problems.add(new UnsupportedElementProblem(this, node));
			throw new RuntimeException(children.length + "is not corrent number of children in this node!");
		}

		for (final IASTNode childNode : children) {
			// Every child must be a C++ expression node; any other node type aborts construction.
			if (!(childNode instanceof ICPPASTExpression)) {
				problems.add(new UnsupportedElementProblem(this, node));
				throw new RuntimeException("Node has a wrong type: '" + childNode.getClass().getSimpleName() + "'!");
			}
			// Each operand is wrapped with this expression as its parent, in the node's child
			// order.
			this.addSubElement(new ExpressionWrapper(this, (ICPPASTExpression) childNode));
		}
	}

	/* ************************************************** other methods ************************************************** */

	@Override
	public List<IExpression> getSubExpressions() {
		// Only sub-elements that are expressions are returned.
		return getSubElements(IExpression.class);
	}


	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		// A composite expression is located by its operator rather than by its whole extent.
		return this.getPositionOfOperator();
	}


	public AbstractCompositeExpression(final IContainer parent, final IASTExpression node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		// Problems for the node are handled before the operands are built.
		this.throwingCreateProblems(node);
		this.createSubExpressions(node);

	}

}
