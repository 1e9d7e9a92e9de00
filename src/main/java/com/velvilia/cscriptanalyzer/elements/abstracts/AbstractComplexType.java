/*
 * Models a type built from a declarator that wraps another type element, which is stored as a
 * sub-element and reached through getDereferenceType. Names are formed by following dereference
 * links down to the first INamedType and adding modifiers through addModifiersToString. Such types
 * report that they are not typedefs, simple or literal, and getRealType gives null.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IComplexType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

public abstract class AbstractComplexType extends AbstractType implements IComplexType {

	public AbstractComplexType(final IContainer parent, final CPPASTDeclarator node, final ITypeElement dereferenceType) throws InterruptedException, FaultyChildrenException {
		super(parent, node);
		this.throwingCreateProblems(node);

		// Storing the wrapped type as a sub-element is what lets getDereferenceType find it by
		// class.
		this.addSubElement(dereferenceType);
	}


	@Override
	public String getName() {
		// The base name comes from the named type at the end of the chain, and the modifiers are
		// rendered around an empty name.
		return this.getNamedType().getName() + this.addModifiersToString("");
	}


	@Override
	public ITypeElement getDereferenceType() {
		return this.getSubElement(ITypeElement.class);
	}


	@Override
	public IType getRealType() {
		// Complex types offer no resolved underlying type, so callers get null.
		return null;
	}

	@Override
	public INamedType getNamedType() {
		ITypeElement type = this;
		// The loop steps at least once and casts every link to ITypeElement, so it relies on each
		// chain ending in an INamedType.
		do
			type = (ITypeElement) type.getDereferenceType();
		while (!(type instanceof INamedType));
		return (INamedType) type;
	}






	@Override
	public String decorateName(final String name) {
		// Unlike getName, this puts a space between the base type name and the modifier-decorated
		// name, as in a declaration.
		return this.getNamedType().getName() + " " + this.addModifiersToString(name);
	}



	@Override
	public boolean isTypedef() {
		return false;
	}



	@Override
	public boolean isSimple() {
		return false;
	}


	@Override
	public boolean isLiteral() {
		return false;
	}








}
