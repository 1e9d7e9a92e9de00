/*
 * Base for statements: their subelements are not freely reachable from outside, and by default a
 * statement finishes normally, reporting LEAVE for control flow; a subclass overrides
 * checkControlFlowStatus to report anything else.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IStatement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus.Action;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractStatement extends AbstractContainer implements IStatement {

	public AbstractStatement(IContainer parent, IASTNode... nodes)
			throws InterruptedException {
		super(parent, nodes);
	}
	
	@Override
	public boolean hasFreeAccessToSubelements() {
		return false;
	}
	
	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		return new ControlFlowStatus(this, Action.LEAVE);
	}
}
