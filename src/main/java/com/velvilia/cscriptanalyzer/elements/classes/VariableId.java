/*
 * An identifier expression that the inherited id logic resolves among elements implementing
 * IVariableishThingy.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariableishThingy;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;

import org.eclipse.cdt.core.dom.ast.IASTIdExpression;
import org.eclipse.cdt.core.dom.ast.IASTNode;

public class VariableId extends AbstractId {

	public VariableId(IContainer parent, IASTIdExpression node) throws FaultyChildrenException, InterruptedException {
		// Passes the node as a plain AST node together with the kind of element the id may refer
		// to.
		super(parent, (IASTNode) node, IVariableishThingy.class);
	}
	
	@Override
	public PredictedResult evaluate() {
		return new PredictedResult(getType());
	}

}
