/*
 * Supplies the naming and lookup behaviour shared by code elements, all computed by walking the
 * parent chain. getNamespaceString builds a namespace prefix in one of four styles, and getString
 * joins an optional type, that prefix, the name and an optional parameter list. getAbsoluteString,
 * getRelativeString, getNameString and getFullNameString each fix getString's style arguments.
 * getFunction finds the enclosing function, and toString prefixes the absolute string with the
 * root element's source file.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.types.IType;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractCodeElement extends AbstractElement implements ICodeElement {


	public AbstractCodeElement(final IContainer parent, final AccessModifier accessModifier, final IASTNode... nodes) throws InterruptedException {
		super(parent, accessModifier, nodes);
	}



	public AbstractCodeElement(final IContainer parent, final IASTNode... nodes) throws InterruptedException {
		super(parent, nodes);
	}


	@Override
	public boolean hasProperNamesapce() {
		// Climbs only through ancestors that are code elements, returning false at the first
		// unnamed one and true once a non-code ancestor or the top is reached.
		IElement parent = this.getParent();
		while (parent != null && parent instanceof ICodeElement) {
			if (!(parent instanceof INamedElement))
				return false;
			parent = parent.getParent();
		}
		return true;
	}

	@Override
	public String getNamespaceString(final IElementWithStrings.NamespaceStringStyle style, final ICodeElement relativeTo, final boolean addDoubleColonSuffix) {
		switch (style) {
		case NONE:
			// NONE always yields an empty string and ignores the suffix flag.
			return "";

		case FULL:
		// FULL and ABSOLUTE share one walk and differ only in the leading "::".
		case ABSOLUTE: {
			final StringBuilder result = new StringBuilder();
			IContainer parent = this.getParent();
			// Prepends "::name" for each ancestor below the root; the cast assumes every such
			// ancestor is an ICodeElement. For an element inside A::B the walk builds "::A::B".
			while (parent != null && !(parent instanceof IRootElement)) {

				result.insert(0, "::" + ((ICodeElement) parent).getName());
				parent = parent.getParent();
			}
			// With no ancestor below the root, ABSOLUTE gives "::" and FULL gives "", and no
			// suffix is added. Otherwise FULL drops the leading "::", so "::A::B" becomes "A::B",
			// and the suffix flag turns these into "A::B::" or "::A::B::".
			if (result.length() == 0) {
				if (style == IElementWithStrings.NamespaceStringStyle.ABSOLUTE)
					result.append("::");
			} else {
				if (style == IElementWithStrings.NamespaceStringStyle.FULL)
					result.delete(0, 2);
				if (addDoubleColonSuffix)
					result.append("::");
			}
			return result.toString();
		}
		case RELATIVE:
			if (relativeTo == null)
				throw new IllegalArgumentException();

			// relativeTo and every code-element ancestor of it become stop points for the walk
			// below.
			final Set<ICodeElement> stopElements = new HashSet<ICodeElement>();
			stopElements.add(relativeTo);
			IContainer parent = relativeTo.getParent();
			while (parent != null && parent instanceof ICodeElement) {
				stopElements.add((ICodeElement) parent);
				parent = parent.getParent();
			}

			// The walk stops at the first ancestor shared with relativeTo, so only the levels
			// below it are named: "A::B::" for an element in A::B seen from the root.
			final StringBuilder result = new StringBuilder();
			parent = this.getParent();
			while (parent != null && parent instanceof ICodeElement && !stopElements.contains(parent)) {


				result.insert(0, "::" + ((ICodeElement) parent).getName());
				parent = parent.getParent();
			}
			if (result.length() != 0) {
				// A relative prefix never starts with "::". An empty result means the element's
				// parent is itself one of the stop points.
				result.delete(0, 2);
				if (addDoubleColonSuffix)
					result.append("::");
			}
			return result.toString();
		default:
			// Reached only for a style not handled by the cases above.
			throw new IllegalStateException();
		}
	}





	@Override
	public String getString(final IElementWithStrings.NamespaceStringStyle namespaceStyle, final IElementWithStrings.NamespaceStringStyle typeNamespaceStyle, final ICodeElement relativeTo, final IElementWithStrings.NameStringStyle nameStyle, final IElementWithStrings.NameStringStyle parametersStyle) {

		String typeString = "";
		// A type prefix is added only when the name style asks for it and the element has a type.
		if (nameStyle.type && this instanceof IElementWithType) {
			final IType type = ((IElementWithType) this).getType();
			// Code-element types are rendered recursively: their own namespace uses
			// typeNamespaceStyle, their nested types get no namespace, and parametersStyle serves
			// as their name style. Any other type falls back to its plain name.
			if (type instanceof ICodeElement)
				typeString = ((ICodeElement) type).getString(typeNamespaceStyle, IElementWithStrings.NamespaceStringStyle.NONE, relativeTo, parametersStyle, IElementWithStrings.NameStringStyle.PLAIN);
			else
				typeString = type.getName();
			typeString += " ";
		}

		// The namespace is always requested with a trailing "::" so it joins the name directly.
		// For example, the absolute string of an int variable x in namespace A is "int ::A::x".
		final String namespace = this.getNamespaceString(namespaceStyle, relativeTo, true);
		final String name = this.getName();

		String parameterString = "";
		// Parameters are appended only for function declarations, using typeNamespaceStyle and
		// parametersStyle for their types.
		if (nameStyle.parameters && this instanceof IFunctionDeclaration)
			parameterString = ((IFunctionDeclaration) this).getParameterString(typeNamespaceStyle, relativeTo, parametersStyle);

		return typeString + namespace + name + parameterString;
	}



	@Override
	public String getAbsoluteString() {
		// No relativeTo is needed because neither namespace style is RELATIVE.
		return this.getString(IElementWithStrings.NamespaceStringStyle.ABSOLUTE, IElementWithStrings.NamespaceStringStyle.ABSOLUTE, null, IElementWithStrings.NameStringStyle.ALL, IElementWithStrings.NameStringStyle.TYPE);
	}


	/**
	 * Namespaces are named relative to this element, so its own namespace is left out.
	 */
	@Override
	public String getRelativeString() {
		// Type names also lose any namespace levels shared with this element's ancestors, so a
		// type A::T used by an element inside A prints as T.
		return this.getString(IElementWithStrings.NamespaceStringStyle.RELATIVE, IElementWithStrings.NamespaceStringStyle.RELATIVE, this, IElementWithStrings.NameStringStyle.ALL, IElementWithStrings.NameStringStyle.TYPE);
	}

	@Override
	public String getNameString(final IElementWithStrings.NameStringStyle nameStyle, final IElementWithStrings.NameStringStyle parametersStyle) {
		// Both namespace styles are NONE, so relativeTo may be null here.
		return this.getString(IElementWithStrings.NamespaceStringStyle.NONE, IElementWithStrings.NamespaceStringStyle.NONE, null, nameStyle, parametersStyle);
	}

	/**
	 * {@link #getNameString(com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings.NameStringStyle, com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings.NameStringStyle) getNameString}({@link IElementWithStrings.NameStringStyle#ALL}, {@link IElementWithStrings.NameStringStyle#TYPE})
	 */
	@Override
	public String getFullNameString() {
		return this.getNameString(IElementWithStrings.NameStringStyle.ALL, IElementWithStrings.NameStringStyle.TYPE);
	}




	@Override
	public IFunction getFunction() {
		// The do-while starts from the parent, so a function returns its enclosing function rather
		// than itself; the result is null when no ancestor is an IFunction.
		IElement element = this;
		do
			element = element.getParent();
		while (element != null && !(element instanceof IFunction));
		return (IFunction) element;
	}


	@Override
	public String toString() {
		return this.getRootElement().getSourceFile() + ": " + this.getAbsoluteString();
	}

}
