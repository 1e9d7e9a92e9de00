/*
 * A pointer type built directly around an IType it dereferences to. It reports itself as a pointer
 * that also acts like an array and an integer, with size -1 and no real type, and its name is the
 * pointee's name plus an asterisk.
 */
package com.velvilia.cscriptanalyzer.elements.types;

public class PlainPointerType implements IType
{
	private final IType dereferenceType;
	
	public PlainPointerType(IType dereferenceType)
	{
		this.dereferenceType = dereferenceType;
	}
	
	@Override
	public boolean isTypedef() { return false; }
	@Override
	public boolean isSimple() { return false; }
	@Override
	public boolean isLiteral() { return false; }
	@Override
	public boolean isPointer() { return true; }
	@Override
	public boolean isArray() { return false; }
	@Override
	public boolean actsLikePointer() { return true; }
	@Override
	public boolean actsLikeArray() { return true; }
	@Override
	public boolean isFunction() { return false; }
	
	@Override
	public boolean isNumber() { return false; }
	@Override
	public boolean isInteger() { return false; }
	@Override
	public boolean actsLikeInteger() { return true; }
	
	@Override
	public int getSize() { return -1; }
	@Override
	public int getTotalSize() { return -1; }
	
	@Override
	public String getName()
	{
		return getDereferenceType().getName() + "*";
	}
	
	@Override
	public IType getDereferenceType()
	{
		return dereferenceType;
	}
	
	@Override
	public IType getRealType()
	{
		return null;
	}
	
	@Override
	public boolean accepts(IType other)
	{
		// Anything that acts like a pointer, arrays included, is accepted when the pointees accept
		// each other; a typedef is unwrapped through getRealType and tried again.
		if(other.actsLikePointer())
			return getDereferenceType().accepts(other.getDereferenceType());
		if(other.isTypedef())
			return accepts(other.getRealType());
		return false;
	}
	
	@Override
	public boolean isCompatible(IType other)
	{
		// Compatibility only asks whether the other type acts like an integer.
		return other.actsLikeInteger();
	}
	
	@Override
	public boolean isSame(IType other)
	{
		// Unlike accepts, sameness needs a real pointer on the other side, not just an array-like
		// type.
		if(other.isPointer())
			return getDereferenceType().isSame(other.getDereferenceType());
		if(other.isTypedef())
			return isSame(other.getRealType());
		return false;
	}
}
