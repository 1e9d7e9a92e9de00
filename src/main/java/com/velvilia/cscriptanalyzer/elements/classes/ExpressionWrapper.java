/*
 * Wraps exactly one expression element and forwards name, type, evaluation and control-flow checks
 * to it. The constructor first collects problems through the throwing variant and then picks the
 * node to wrap. If the given node is already an expression, null statement or initializer list, it
 * is wrapped itself; otherwise its expression child is used. The wrapped element is the only
 * sub-element, and getExpression retrieves it by type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpressionWrapper;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ExpressionFactory;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenExceptionToShow;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTExpression;
import org.eclipse.cdt.core.dom.ast.IASTInitializerList;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTNullStatement;

public class ExpressionWrapper extends AbstractContainer implements IExpressionWrapper {
	public ExpressionWrapper(IContainer parent, IASTNode node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);

		throwingCreateProblems(node);

		IASTNode expressionNode;
		if (node instanceof IASTExpression || node instanceof IASTNullStatement || node instanceof IASTInitializerList) {
			expressionNode = node;
		} else {
			expressionNode = IASTChildGetters.getExpression(node);
			if (expressionNode == null) {
				// A node with no expression child cannot be wrapped, so this exception aborts
				// construction.
				throw new FaultyChildrenExceptionToShow(this);
			}
		}

		addSubElement(ExpressionFactory.create(this, expressionNode));
	}

	@Override
	public IExpression getExpression() {
		// Finds the single IExpression among the sub-elements; every delegating method below
		// depends on it.
		return getSubElement(IExpression.class);
	}

	@Override
	public String getName() {
		return getExpression().getName();
	}

	@Override
	public boolean hasFreeAccessToSubelements() {
		return false;
	}

	@Override
	public IType getType() {
		return getExpression().getType();
	}

	@Override
	public List<IPosition> getPositionOfMainPart() {
		return Collections.emptyList();
	}

	@Override
	public PredictedResult evaluate() {
		return getExpression().evaluate();
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		// Control flow is decided by the wrapped expression alone.
		return getExpression().checkControlFlowStatus();
	}
}
