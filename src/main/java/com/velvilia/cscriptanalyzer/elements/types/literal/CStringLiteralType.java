/*
 * Types a double-quoted string literal as a char array whose size comes from the literal's text.
 * Its element type is one shared char literal type, and getPattern exposes the regex that
 * recognizes such literals.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;

import java.util.regex.Pattern;

public class CStringLiteralType extends LiteralType {
	private final static CharLiteralType DEREFERENCE_TYPE = new CharLiteralType();
	/**
	 * The dot match is greedy, so it runs from the first double quote to the last one and does not
	 * cross line breaks.
	 */
	private final static Pattern PATTERN = Pattern.compile("\".*\"");
	private final int size;
	
	public CStringLiteralType(final String str) {
		// Subtracts one from the full quoted length. The text ab with its two quotes has length 4,
		// which gives a size of 3.
		this.size = str.length()-1;
	}

	@Override
	public boolean isTypedef() { return false; }
	
	@Override
	public boolean isSimple() { return false; }
	
	@Override
	public boolean isPointer() { return false; }
	
	@Override
	public boolean isArray() { return true; }
	
	@Override
	public boolean actsLikePointer() { return true; }
	
	@Override
	public boolean actsLikeArray() { return true; }
	
	@Override
	public boolean isNumber() { return false; }
	
	@Override
	public boolean isInteger() { return false; }
	
	@Override
	public boolean actsLikeInteger() { return false; }
	
	@Override
	public int getSize() { return this.size; }
	
	@Override
	public int getTotalSize() { return this.size; }
	
	@Override
	public String getName() { return DEREFERENCE_TYPE.getName()+'['+this.getSize()+']'; }

	@Override
	public CharLiteralType getDereferenceType() { return DEREFERENCE_TYPE; }

	@Override
	public IType getRealType() { return null; }

	@Override
	public boolean accepts(final IType other) { return false; }

	@Override
	public boolean isCompatible(final IType other) {
		if(other.actsLikeArray()) {
			// On this side, a size of -1 matches any size; otherwise the sizes must be equal. The
			// char element type must also accept the other's element type.
			if((this.getSize() == -1 || this.getSize() == other.getSize()) && this.getDereferenceType().accepts(other.getDereferenceType())) {
				return true;
			}
			return false;
		}
		if(other.isTypedef()) {
			return this.accepts(other.getRealType());
		}
		return false;
	}

	@Override
	public boolean isSame(final IType other) {
		if(other.isArray()) {
			if(this.getSize() == other.getSize() && this.getDereferenceType().isSame(other.getDereferenceType())) {
				return true;
			}
			return false;
		}
		if(other.isTypedef()) {
			return this.isSame(other.getRealType());
		}
		return false;
	}
	
	public static Pattern getPattern() {
		return PATTERN;
	}
}
