/*
 * Marks an expression wrapper as a condition through ICondition; construction, problem collection
 * and delegation to the wrapped expression all come unchanged from ExpressionWrapper.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICondition;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.IASTExpression;

public class Condition extends ExpressionWrapper implements ICondition {
	public Condition(IContainer parent, IASTExpression node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
	}
}
