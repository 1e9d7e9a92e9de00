/*
 * Shared behavior for scalar number literals: they have no size and no array or pointer traits.
 * Comparisons are decided by whether the types are integers and by their names.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncompleteType;

abstract class SimpleLiteralType extends LiteralType {
	@Override
	public boolean isTypedef() { return false; }
	
	@Override
	public boolean isSimple() { return true; }
	
	@Override
	public boolean isPointer() { return false; }
	
	@Override
	public boolean isArray() { return false; }
	
	@Override
	public boolean actsLikePointer() { return false; }
	
	@Override
	public boolean actsLikeArray() { return false; }
	
	@Override
	public boolean isNumber() { return true; }
	
	@Override
	public int getSize() { return -1; }
	
	@Override
	public int getTotalSize() { return -1; }
	
	@Override
	public IType getDereferenceType() { return new IncompleteType(); }

	@Override
	public IType getRealType() { return null; }

	@Override
	public boolean accepts(final IType other) { return false; }

	@Override
	public boolean isCompatible(final IType other) {
		if(other.isSimple() || other.isPointer()) {
			// Both sides must agree on being integers. An int literal against a char gives true,
			// and a float literal against an int gives false.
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
			// Names decide sameness, so any two simple types both named int count as the same.
			return this.getName().equals(other.getName());
		}
		if(other.isTypedef()) {
			return this.isSame(other.getRealType());
		}
		return false;
	}
}
