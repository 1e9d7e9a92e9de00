/*
 * Models a brace initializer list. Each child expression is wrapped as an element, and all
 * elements must share one type. The list is typed as an array literal of that element type and the
 * element count. On a type mismatch a problem is recorded on the root element and construction is
 * aborted with FaultyChildrenException. An empty list gets an unknown element type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.literal.ArrayLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.UnknownType;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.semantic.MismatchOnInitializerListProblem;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTInitializerList;
import org.eclipse.cdt.core.dom.ast.IASTNode;

public class InitializerList extends AbstractExpression {

	/**
	 * Computed once in the constructor from the wrapped elements and never changed.
	 */
	private final IType type;

	//**********//**********//**********//

	public InitializerList(IContainer parent, IASTInitializerList node) throws InterruptedException, FaultyChildrenException {
		super(parent, node);

		List<IASTNode> expressionNodes = IASTChildGetters.getExpressions(node);

		for(IASTNode expressionNode : expressionNodes) {
			addSubElement(new ExpressionWrapper(this, expressionNode));
		}

		IType internalType;

		List<ExpressionWrapper> subElements = getSubElements(ExpressionWrapper.class);
		if(!subElements.isEmpty()) {
			// The first element's type is the reference; the loop also compares the first element
			// with itself, which always matches.
			internalType = subElements.get(0).getType();
			for(ExpressionWrapper subElement : subElements) {
				if(!internalType.isSame(subElement.getType())) {
					// The problem is added to the root before throwing, so it is still reported
					// even though this element is never completed.
					getRootElement().getProblems().add(new MismatchOnInitializerListProblem(this));
					throw new FaultyChildrenException();
				}
			}
		} else {
			internalType = new UnknownType();
		}

		// Three elements whose types are all the same as the first give an array literal of that
		// type with size 3; "{}" gives an unknown type with size 0.
		type = new ArrayLiteralType(internalType, subElements.size());
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public String getName() {
		// Rebuilds the text from the element names, e.g. "{1, 2}", with a comma and space between
		// elements and no separator before the first.
		StringBuilder result = new StringBuilder();
		result.append("{");

		boolean first = true;
		List<ExpressionWrapper> subElements = getSubElements(ExpressionWrapper.class);
		for(ExpressionWrapper subElement : subElements) {
			if(first) {
				first = false;
			} else {
				result.append(", ");
			}
			result.append(subElement.getName());
		}

		result.append("}");

		return result.toString();
	}

	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		return Arrays.asList(getPosition());
	}

	//**********//**********//**********//**********// ITypeElement interface

	@Override
	public IType getType() {
		return type;
	}

	//**********//**********//**********//**********// IExpression interface

	@Override
	public PredictedResult evaluate() {
		// Only the type is predicted here; no concrete value is attached.
		return new PredictedResult(getType());
	}

}
