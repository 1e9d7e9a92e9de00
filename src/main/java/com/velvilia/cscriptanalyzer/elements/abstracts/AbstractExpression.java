/*
 * Base for expression elements: a container that does not give free access to its sub-elements.
 * Its evaluation predicts only its type, and its control-flow check returns a LEAVE status for
 * itself.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractExpression extends AbstractContainer implements IExpression
{
	public AbstractExpression(IContainer parent, IASTNode... nodes) throws InterruptedException { super(parent, nodes); }
	
	@Override
	public boolean hasFreeAccessToSubelements() { return false; }
	
	@Override
	public PredictedResult evaluate() { return new PredictedResult(getType()); }
	
	@Override
	public ControlFlowStatus checkControlFlowStatus() { return new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE); }
}
