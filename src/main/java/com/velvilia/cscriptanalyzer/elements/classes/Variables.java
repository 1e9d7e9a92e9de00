/*
 * Turns one declaration statement into one Variable per declarator; for example, "int a, b;"
 * yields two variables named a and b. The statement's first child must be a simple declaration
 * whose first child is a simple specifier. That specifier is shared by every declarator, and
 * TypeFactory pairs it with each declarator to build that variable's type. getName then lists the
 * created variables, separated by commas.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractStatement;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactory;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTDeclarationStatement;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclaration;

public class Variables extends AbstractStatement {
	
	public Variables(IContainer parent, IASTDeclarationStatement node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		createVariables(parent, node);
	}

	/**
	 * The casts assume a simple declaration with a simple specifier first; any other shape raises
	 * ClassCastException before any variable is added.
	 */
	private void createVariables(IContainer parent, IASTDeclarationStatement node) throws  InterruptedException, FaultyChildrenException {
		CPPASTSimpleDeclaration declarationNode = (CPPASTSimpleDeclaration) node.getChildren()[0];
		CPPASTSimpleDeclSpecifier declarationSpecifierNode = (CPPASTSimpleDeclSpecifier) declarationNode.getChildren()[0];
		
		for(IASTNode variableNode:  declarationNode.getChildren()) {
			if(variableNode instanceof CPPASTDeclarator) {
				TypeFactoryResult typeFactoryResult = TypeFactory.createType(parent, declarationSpecifierNode, (CPPASTDeclarator) variableNode);
				// Each variable gets the statement's parent as its container and public access,
				// but is stored as a sub-element of this statement.
				Variable variable = new Variable(parent, AccessModifier.PUBLIC, typeFactoryResult);
				addSubElement(variable);
			}
		}
	}
	
	public List<IVariable> getVariables() {
		return getSubElements(IVariable.class);
	}

	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		// The whole statement is its main part.
		return Arrays.asList(new Position[] {getPosition()});
	}

	@Override
	public String getName() {
		StringBuilder result = new StringBuilder();
		
		for( IVariable variable: getVariables()) {
			result.append(", " + variable.getName());
		}
		// Strips the leading separator; with no variables the name is empty.
		if(result.length() != 0)
			result.delete(0, 2);
		
		return result.toString();
	}

}
