/*
 * Query interface for analysed types: kind predicates, sizes, display name, dereference and
 * typedef resolution, and the accepts, isCompatible and isSame comparisons between two types.
 */
package com.velvilia.cscriptanalyzer.elements.types;

public interface IType
{
	public boolean isTypedef();
	public boolean isSimple();
	public boolean isLiteral();
	public boolean isPointer();
	public boolean isArray();
	public boolean actsLikePointer();
	public boolean actsLikeArray();
	public boolean isFunction();
	public boolean isNumber();
	public boolean isInteger();
	public boolean actsLikeInteger();
	
	public int getSize();
	public int getTotalSize();
	
	public String getName();
	
	public IType getDereferenceType();
	public IType getRealType();
	
	public boolean accepts(IType other);
	public boolean isCompatible(IType other);
	public boolean isSame(IType other);
}
