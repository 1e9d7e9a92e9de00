/*
 * Marks an initializer expression. It reports "=" as its name, and all expression handling comes
 * from ExpressionWrapper.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IInitializer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public class Initializer extends ExpressionWrapper implements IInitializer {

	public Initializer(IContainer parent, IASTNode node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
	}
	
	@Override
	public String getName() {
		return "=";
	}

}
