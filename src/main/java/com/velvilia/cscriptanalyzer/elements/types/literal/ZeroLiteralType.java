/*
 * Types the literal 0 as a simple integer named int that also acts like a pointer, so it fits
 * where either is expected. Its dereference type is the shared void instance, and both of its
 * sizes are zero.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.VoidType;

import java.util.regex.Pattern;

public class ZeroLiteralType extends LiteralType {
	/**
	 * Matches only the digit 0. The int literal pattern matches it too.
	 */
	private final static Pattern PATTERN = Pattern.compile("0");

	@Override
	public boolean isTypedef() { return false; }
	
	@Override
	public boolean isSimple() { return true; }
	
	@Override
	public boolean isPointer() { return false; }
	
	@Override
	public boolean isArray() { return false; }
	
	@Override
	public boolean actsLikePointer() { return true; }
	
	@Override
	public boolean actsLikeArray() { return false; }
	
	@Override
	public boolean isNumber() { return true; }
	
	@Override
	public boolean isInteger() { return true; }
	
	@Override
	public boolean actsLikeInteger() { return true; }
	
	@Override
	public int getSize() { return 0; }
	
	@Override
	public int getTotalSize() { return 0; }
	
	@Override
	public String getName() { return "int"; }

	@Override
	public IType getDereferenceType() { return VoidType.instance; }

	@Override
	public IType getRealType() { return null; }

	@Override
	public boolean accepts(final IType other) { return false; }

	@Override
	public boolean isCompatible(final IType other) {
		if(other.isSimple() || other.isPointer()) {
			// This type is always an integer, so a pointer or simple type matches only when it
			// acts like an integer.
			return this.isInteger() == other.actsLikeInteger();
		}
		if(other.isTypedef()) {
			return this.accepts(other.getRealType());
		}
		return false;
	}

	@Override
	public boolean isSame(final IType other) {
		if(other.isSimple()) {
			// The name is int, so an int literal counts as the same type.
			return this.getName().equals(other.getName());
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
