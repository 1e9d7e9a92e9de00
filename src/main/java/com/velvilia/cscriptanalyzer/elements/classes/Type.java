/*
 * Models a C++ typedef from the parsed AST as an element. The declarator supplies the alias name
 * and its position. The declaration specifier, minus its leading keyword, becomes the aliased type
 * held in a TypeReference. Both nodes go to the AbstractElement constructor, and the short and
 * full strings put the aliased type before the base text.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractElement;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IType;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.TypeReference;
import com.velvilia.cscriptanalyzer.position.Position;

import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

public class Type extends AbstractElement implements IType, IElementWithType {

	private final String name;
	/**
	 * Created empty here and filled once in the constructor; getType hands out this same object
	 * rather than a copy.
	 */
	private final TypeReference type = new TypeReference();
	
	private final Position positionOfName;

	public Type(IContainer outerBlock, AccessModifier accessModifier, ICPPASTDeclSpecifier typeNode, CPPASTDeclarator typenameNode) throws FaultyChildrenException, InterruptedException {
		super(outerBlock, accessModifier, typeNode, typenameNode);

		throwingCreateProblems(typeNode, typenameNode);
		
		// The specifier text must begin with "typedef"; for example "typedef int" yields the type
		// name "int". The name is the declarator's identifier, without its pointer or array parts.
		this.name = typenameNode.getName().getRawSignature();
		// Substring removes prefix "typedef" (7)
		this.type.setTypeName(typeNode.getRawSignature().substring(7).trim());
		
		// Taken from the declarator alone, so it marks the alias name rather than the whole
		// declaration.
		this.positionOfName = new Position(typenameNode);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public TypeReference getType() {
		return type;
	}

	@Override
	public String toShortString() {
		// Prints the aliased type first, then a space, then the base element's short text.
		return type + " " + super.toShortString();
	}

	@Override
	public String toFullString() {
		return type + " " + super.toFullString();
	}

	@Override
	public Position getPositionOfName() {
		return positionOfName;
	}

	@Override
	public boolean hasProperFullString() {
		// fullstring overridden to add type prefix (ok)
		return true;
	}
	
	
	
}
