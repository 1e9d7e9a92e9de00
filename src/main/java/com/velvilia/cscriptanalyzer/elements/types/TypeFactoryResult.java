/*
 * Immutable pair returned by TypeFactory.createType: the built type and the innermost declarator
 * reached, which is null when no declarator was given.
 */
package com.velvilia.cscriptanalyzer.elements.types;

import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

public final class TypeFactoryResult
{
	public final ITypeElement type;
	public final CPPASTDeclarator lastDeclaratorNode;
	
	TypeFactoryResult(ITypeElement type, CPPASTDeclarator lastDeclaratorNode)
	{
		this.type = type;
		this.lastDeclaratorNode = lastDeclaratorNode;
	}
}
