/*
 * Placeholder type for expressions that could not be typed. Every trait query answers false, sizes
 * are -1, and it accepts, matches and equals no type. Subclasses only supply their printed label.
 */
package com.velvilia.cscriptanalyzer.elements.types.wrong;

import com.velvilia.cscriptanalyzer.elements.types.IType;

public abstract class WrongType implements IType {

	@Override
	public boolean isTypedef() { return false; }

	@Override
	public boolean isSimple() { return false; }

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
	
	@Override
	public int getSize() { return -1; }
	
	@Override
	public int getTotalSize() { return -1; }
	
	@Override
	public String getName() { return null; }

	@Override
	public IType getDereferenceType() { return new IncompleteType(); }

	@Override
	public IType getRealType() { return null; }

	@Override
	public boolean accepts(final IType other) { return false; }

	@Override
	public boolean isCompatible(final IType other) { return false; }

	@Override
	public boolean isSame(final IType other) { return false; }

	@Override
	public abstract String toString();

}
