/*
 * Base for type elements: their subelements are not freely reachable, and they report LEAVE for
 * control flow, so a type appearing in a block never stops execution from passing on.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus.Action;
import com.velvilia.cscriptanalyzer.elements.types.IType;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractType extends AbstractContainer implements IType {

	public AbstractType(IContainer parent, IASTNode node)
			throws InterruptedException {
		super(parent, node);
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
