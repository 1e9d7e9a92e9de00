/*
 * Models a C pointer type that is built from a parser declarator and the type it points to. The
 * constructor records a one-character asterisk span and then widens the element's position to
 * cover both that span and the pointed-to type. The type queries report a pointer that also acts
 * like an array and an integer, with no fixed size. accepts and isSame compare the pointed-to
 * types and unwrap typedefs by recursing on their real type. addModifiersToString builds
 * declarator text from the inside out, passing it on to the pointed-to type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractComplexType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComplexType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.VoidType;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

/**
 * A pointer type in a program. For example given 'int* pointer' then 'int *'
 * is the pointer type.
 * 
 */
public class PointerType extends AbstractComplexType {

    /**
     * One-character span at the declarator's starting offset, and the only part reported by
     * getPositionOfMainPart.
     */
    private final Position asteriskPosition;

    /**
     * Creates new pointer type.
     * 
     * @param parent
     *            of the new pointer type
     * @param node
     *            that {@code thisPointerType} represents.
     * @param dereferenceType
     *            of the pointer
     * @throws InterruptedException
     * @throws FaultyChildrenException
     */
    @Deprecated
    public PointerType(IContainer parent, CPPASTDeclarator node,
	    ITypeElement dereferenceType) throws InterruptedException,
	    FaultyChildrenException {
	super(parent, node, dereferenceType);
	// Reads the offset set by the superclass constructor, so it must run before
	// calculateSomeSensiblePosition replaces the element's position.
	asteriskPosition = new Position(getPosition().getOffset()
		.getCharacter(), 1);
	calculateSomeSensiblePosition(dereferenceType);
    }
    
    /**
     * Takes the union of the two spans. For example, if the pointed-to type covers 10 to 13
     * (after-end 13) and the asterisk is at 13 (after-end 14), the offset is min(10,13)=10, the
     * after-end is max(13,14)=14 and the length is 4.
     */
    private void calculateSomeSensiblePosition(ITypeElement dereferenceType) {
	int offset = Math.min(dereferenceType.getPosition().getOffset()
		.getCharacter(), asteriskPosition.getOffset().getCharacter());
	int afterEndOffset = Math.max(dereferenceType.getPosition()
		.getAfterEndOffset().getCharacter(), asteriskPosition
		.getAfterEndOffset().getCharacter());
	int length = afterEndOffset - offset;

	setPosition(new Position(offset, length));
    }

    @Override
    public String addModifiersToString(String previousString) {
	// Example: for a pointer to a pointer, "x" becomes "*x" here and the inner pointer turns it
	// into "**x".
	String currentString = "*" + previousString;
	IType dereferenceType = getDereferenceType();
	// Parentheses keep the asterisk bound to the name ahead of the array's own modifiers, giving
	// "(*p)" before the array adds its part.
	if (dereferenceType instanceof ArrayType) {
	    currentString = "(" + currentString + ")";
	}
	if (dereferenceType instanceof IComplexType) {
	    return ((IComplexType) dereferenceType)
		    .addModifiersToString(currentString);
	}

	return currentString;
    }

    @Override
    public boolean isPointer() {
	return true;
    }

    @Override
    public boolean isArray() {
	return false;
    }

    @Override
    public boolean actsLikePointer() {
	return true;
    }

    @Override
    public boolean actsLikeArray() {
	return true;
    }

    @Override
    public boolean isFunction() {
	return false;
    }

    @Override
    public boolean isNumber() {
	return false;
    }

    @Override
    public boolean isInteger() {
	return false;
    }

    @Override
    public boolean actsLikeInteger() {
	return true;
    }

    @Override
    public int getSize() {
	// getSize and getTotalSize both return -1 rather than a count.
	return -1;
    }

    @Override
    public int getTotalSize() {
	return -1;
    }

    @Override
    public boolean accepts(IType type) {
	// Any type reporting actsLikePointer goes through this branch, including another PointerType.
	// The void test uses reference equality with the VoidType singleton, so void on either side is
	// accepted whatever the other side is.
	if (type.actsLikePointer()) {
	    ITypeElement ownDereferenceType = getDereferenceType();
	    IType otherDereferenceType = type.getDereferenceType();
	    if (ownDereferenceType == VoidType.instance
		    || otherDereferenceType == VoidType.instance
		    || ownDereferenceType.accepts(otherDereferenceType)) {
		// pointed-to types are compatible or one is void*
		return true;
	    } else {
		return false;
	    }
	}
	// The typedef check runs only after the pointer test fails, and recurses with the typedef's
	// real type.
	if (type.isTypedef()) {
	    return accepts(type.getRealType());
	}
	return false;
    }

    @Override
    public boolean isCompatible(IType type) {
	// PointerType itself reports actsLikeInteger as true, so any two pointers count as compatible
	// here.
	return type.actsLikeInteger();
    }

    @Override
    public boolean isSame(IType type) {
	// Unlike accepts, this branch has no void exception, so the pointed-to types must be the same.
	if (type.actsLikePointer()) {
	    return getDereferenceType().isSame(type.getDereferenceType());
	}
	if (type.isTypedef()) {
	    return isSame(type.getRealType());
	}
	return false;
    }

    @Override
    public List<Position> getPositionOfMainPart() {
	return Arrays.asList(asteriskPosition);
    }

}
