/*
 * Models a function type built from a declarator node. The constructor stores the type the
 * function yields as its dereference type. It then walks the declarator's children, turning each
 * parameter declaration into a Parameter sub-element through TypeFactory. Those Parameter
 * sub-elements are read back both to render the signature text and to compare two function types.
 * Two function types count as the same only when they have the same parameter count, pairwise-same
 * parameter types in order, and the same dereference type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComplexType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.elements.types.IFunctionType;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactory;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTParameterDeclaration;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;

public class FunctionType extends AbstractType implements IComplexType, IFunctionType {

	/**
	 * Assigned once in the constructor. It is returned by getDereferenceType, is the first step of
	 * the walk in getNamedType, and is the return type compared in isSame.
	 */
	private ITypeElement dereferenceType;

	//**********//**********//**********//

	public FunctionType(IContainer parent, ITypeElement dereferenceType, CPPASTDeclarator declaratorNode) throws InterruptedException {
		super(parent, declaratorNode);

		this.dereferenceType = dereferenceType;

		// CreatorOfSubElement does not throw unexpected exceptions, --> use nonThrowingCreateSubElements()
		nonThrowingCreateSubElements(declaratorNode);
	}

	/**
	 * Extends the inherited creator list with two more entries: one that matches nested declarator
	 * nodes and does nothing, and one that builds a Parameter from each parameter declaration.
	 */
	@Override
	protected List<AbstractContainer.ElementCreator> getElementCreators() {
		List<AbstractContainer.ElementCreator> elementCreators = super.getElementCreators();

		elementCreators.add(new AbstractContainer.ElementCreator() {
			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] {CPPASTDeclarator.class};
			}

			@Override
			public void createElement(IASTNode[] nodes) {
				// declarator node is processed before constructing this element
				// Nothing to do here!
			}
		});

		elementCreators.add(new AbstractContainer.ElementCreator() {
			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] {CPPASTParameterDeclaration.class};
			}

			@Override
			public void createElement(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
				createParameter(nodes);
			}
		});

		return elementCreators;
	}

	/**
	 * Treats the first node as the parameter declaration, picks its type specifier and its
	 * declarator, and lets TypeFactory build the type with this function type as parent. The
	 * result is wrapped in a Parameter and added as a sub-element, so getParameters sees
	 * parameters in the order their nodes are processed.
	 */
	private void createParameter(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
		CPPASTParameterDeclaration node = (CPPASTParameterDeclaration) nodes[0];

		ICPPASTDeclSpecifier typeNode = getTypeNode(node);

		CPPASTDeclarator declaratorNode = getDeclaratorNode(node);

		TypeFactoryResult typeFactoryResult = TypeFactory.createType(this, typeNode, declaratorNode);

		Parameter parameter = new Parameter(this, typeFactoryResult);
		addSubElement(parameter);
	}

	/**
	 * Tries a simple decl specifier first and a named type specifier second; the first one found
	 * wins, and null is returned when the declaration has neither.
	 */
	private static ICPPASTDeclSpecifier getTypeNode(CPPASTParameterDeclaration node) {
		ICPPASTDeclSpecifier typeNode = IASTChildGetters.getChildByClass(node, CPPASTSimpleDeclSpecifier.class);
		if(typeNode != null) {
			return typeNode;
		}

		typeNode = IASTChildGetters.getChildByClass(node, CPPASTNamedTypeSpecifier.class);
		if(typeNode != null) {
			return typeNode;
		}

		return null;
	}

	/**
	 * Returns the declaration's declarator child, or null when it has none.
	 */
	private static CPPASTDeclarator getDeclaratorNode(CPPASTParameterDeclaration node) {
		CPPASTDeclarator nameNode = IASTChildGetters.getChildByClass(node, CPPASTDeclarator.class);
		if(nameNode != null) {
			return nameNode;
		}

		return null;
	}

	//**********//**********//**********//**********// IAccessibleElement interface

	@Override
	public VisibilityLevel getVisibilityLevel() {
		return VisibilityLevel.FROM_INSIDE;
	}

	@Override
	public INamedType getNamedType() {
		// The loop body runs at least once, so this function type itself is never returned. Each
		// step replaces the current type with its dereference type until an INamedType is reached;
		// a chain of two unnamed types before a named one takes three steps.
		ITypeElement type = this;

		do {
			type = (ITypeElement) type.getDereferenceType();
		} while (!(type instanceof INamedType));

		return (INamedType) type;
	}

	@Override
	public String decorateName(String name) {
		// Puts the named type before the parameter list. For named type "int", name "f" and two
		// parameters whose full name strings are p1 and p2, the result is "int f(p1, p2)".
		return getNamedType().getFullNameString() + " " + addModifiersToString(name);
	}

	@Override
	public boolean isTypedef() {
		return false;
	}

	//**********//**********//**********//**********// IType interface

	@Override
	public boolean isSimple() {
		return false;
	}

	@Override
	public boolean isLiteral() {
		return false;
	}

	@Override
	public boolean isPointer() {
		return false;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public boolean actsLikePointer() {
		return false;
	}

	@Override
	public boolean actsLikeArray() {
		return false;
	}

	@Override
	public boolean isFunction() {
		return true;
	}

	@Override
	public boolean isNumber() {
		return false;
	}

	@Override
	public boolean isInteger()  {
		return false;
	}

	@Override
	public boolean actsLikeInteger() {
		return false;
	}

	@Override
	public int getSize() {
		// Size and total size are both reported as -1 for a function type.
		return -1;
	}

	@Override
	public int getTotalSize() {
		return -1;
	}

	@Override
	public String getName() {
		// With an empty name the result holds only the return type and the parentheses, e.g. "int
		// ()" when there are no parameters.
		return decorateName("");
	}

	@Override
	public IType getDereferenceType() {
		return dereferenceType;
	}

	@Override
	public IType getRealType() {
		return null;
	}

	@Override
	public boolean accepts(IType type) {
		return isSame(type);
	}

	@Override
	public boolean isCompatible(IType type) {
		return accepts(type);
	}

	/**
	 * Two function types count as the same when both the parameter lists match and the return
	 * types are the same. A typedef is compared through its real type, and anything else never
	 * matches.
	 */
	@Override
	public boolean isSame(IType type) {
		if(type.isFunction()) {
			// A true isFunction() is relied on to mean the argument implements IFunctionType,
			// which the cast needs. Parameters are checked before the dereference types.
			if(matchParameters((IFunctionType) type) && getDereferenceType().isSame(type.getDereferenceType())) {
				return true;
			}
			return false;
		}
		if(type.isTypedef()) {
			// A typedef is unwrapped through accepts, which calls isSame again, so each call
			// strips one typedef level until a function type or a non-match is left.
			return accepts(type.getRealType());
		}
		return false;
	}

	private boolean matchParameters(IFunctionType type) {
		List<Parameter> ownParameters = getParameters();
		List<Parameter> otherParameters = type.getParameters();

		// Checking the sizes first also guarantees that the second iterator never runs out inside
		// the loop below.
		if(ownParameters.size() != otherParameters.size())
			return false;
		
		// compare parameters pairwise by position
		Iterator<Parameter> ownIterator = ownParameters.iterator();
		Iterator<Parameter> otherIterator = otherParameters.iterator();
		while(ownIterator.hasNext()) {
			Parameter ownParameter = ownIterator.next();
			Parameter otherParameter = otherIterator.next();
			// The first pair whose types differ ends the check with false. Two empty parameter
			// lists match.
			if(!ownParameter.getType().isSame(otherParameter.getType()))
				return false;
		}
		
		return true;
	}

	//**********//**********//**********//**********// IFunctionType interface

	@Override
	public String addModifiersToString(String previousString) {
		// Appends the parameter list in parentheses, separated by commas; the first flag keeps a
		// separator from coming before the first parameter. For "f" with parameters a and b the
		// result is "f(a, b)", and with none it is "f()".
		StringBuilder result = new StringBuilder(previousString);
		
		result.append("(");
		
		boolean first = true;
		for(Parameter parameter : getParameters()) {
			if(first) {
				first = false;
			} else {
				result.append(", ");
			}
			result.append(parameter.getFullNameString());
		} 
		
		result.append(")");
		
		return result.toString();
	}

	@Override
	public List<Parameter> getParameters() {
		return getSubElements(Parameter.class);
	}

	@Override
	public List<IPosition> getPositionOfMainPart() {
		// A function type has no main part position of its own, so the list is empty.
		return Collections.emptyList();
	}

}
