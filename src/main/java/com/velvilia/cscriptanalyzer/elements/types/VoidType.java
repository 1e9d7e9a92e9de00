/*
 * Single shared instance standing for void: it is simple, but not a number, integer, pointer or
 * array, and it is named "void". It has size 0 and no dereference or real type. Every comparison
 * called on it, whether accepts, isCompatible or isSame, returns false whatever the argument.
 */
package com.velvilia.cscriptanalyzer.elements.types;

public class VoidType implements IType
{
	/**
	 * This is the only instance, since the constructor is private.
	 */
	public static final VoidType instance = new VoidType();
	
	private VoidType() {}
	
	@Override
	public boolean isTypedef() { return false; }
	@Override
	public boolean isSimple() { return true; }
	@Override
	public boolean isLiteral() { return false; }
	@Override
	public boolean isPointer() { return false; }
	@Override
	public boolean isArray() { return false; }
	@Override
	public boolean actsLikePointer() { return false; }
	@Override
	public boolean actsLikeArray() { return false; }
	@Override
	public boolean isFunction() { return false; }
	
	@Override
	public boolean isNumber() { return false; }
	@Override
	public boolean isInteger() { return false; }
	@Override
	public boolean actsLikeInteger() { return false; }
	
	/**
	 * The size is 0, unlike the -1 that PlainPointerType reports.
	 */
	@Override
	public int getSize() { return 0; }
	@Override
	public int getTotalSize() { return 0; }
	
	@Override
	public String getName() { return "void"; }
	
	@Override
	public IType getDereferenceType()
	{
		return null;
	}
	
	@Override
	public IType getRealType()
	{
		return null;
	}
	
	@Override
	public boolean accepts(IType other)
	{
		return false;
	}
	
	@Override
	public boolean isCompatible(IType other)
	{
		return false;
	}
	
	@Override
	public boolean isSame(IType other)
	{
		return false;
	}
}
