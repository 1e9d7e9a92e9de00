/*
 * Models a comma expression and holds each operand as a sub-element built through
 * ExpressionFactory; its type and name derive from those operands.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.ExpressionFactory;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTExpression;
import org.eclipse.cdt.core.dom.ast.IASTExpressionList;

public class ExpressionList extends AbstractExpression {
	public ExpressionList(IContainer parent, IASTExpressionList node) throws InterruptedException, FaultyChildrenException {
		super(parent, node);

		for (IASTExpression expressionNode : node.getExpressions()) {
			// Operands are added in source order, which getType relies on to find the last one.
			addSubElement(ExpressionFactory.create(this, expressionNode));
		}
	}

	public List<IExpression> getExpressions() {
		return getSubElements(IExpression.class);
	}

	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		return Arrays.<Position>asList(getPosition());
	}

	/**
	 * The value of a comma expression is its last operand's.
	 */
	@Override
	public IType getType() {
		List<IExpression> expressions = getExpressions();
		// Needs at least one operand; with none, get(-1) throws IndexOutOfBoundsException.
		return expressions.get(expressions.size() - 1).getType();
	}

	@Override
	public String getName() {
		StringBuilder result = new StringBuilder();

		for (IExpression expression : getExpressions()) {
			// Each operand gets a leading ", " that is cut once at the end: "a" and "b" build ",
			// a, b", and delete(0, 2) leaves "a, b". No operands give "".
			result.append(", ");
			result.append(expression.getName());
		}

		if (result.length() != 0) {
			result.delete(0, 2);
		}

		return result.toString();
	}

	@Override
	public PredictedResult evaluate() {
		// Only the type is predicted; no operand value is evaluated.
		return new PredictedResult(getType());
	}
}
