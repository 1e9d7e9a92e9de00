/*
 * Base for named type elements: it reports problems on its node during construction, and
 * decorateName puts the type's full name before a declared name, so a type whose full name is "T"
 * turns "x" into "T x".
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;

public abstract class AbstractNamedType extends AbstractType implements INamedType {
	
	public AbstractNamedType(IContainer parent, IASTNode node)
			throws InterruptedException, FaultyChildrenException {
		super(parent, node);
		throwingCreateProblems(node);
	}

	@Override
	public INamedType getNamedType() {
		return this;
	}
	
	@Override
	public String decorateName(String name) {
		return this.getFullNameString() + " " + name;
	}

	/**
	 * A simple decl specifier, such as a built-in type, holds the name itself; otherwise the first
	 * CPPASTName child is used, which is null when there is none.
	 */
	protected static IASTNode getNameNode(IASTNode node) {
		IASTNode nameNode;
		if (node instanceof CPPASTSimpleDeclSpecifier) {
			nameNode = node;
		} else {
			nameNode = IASTChildGetters.getChildByClass(node, CPPASTName.class);
		}
		return nameNode;
	}
	
	/**
	 * The whole type is its main part.
	 */
	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(new Position[]{getPosition()});
	}
}
