/*
 * Describes the type of an array literal by its element type and element count. It answers IType
 * queries as an array that also acts like a pointer. Size and total size are kept apart so that
 * nested arrays multiply out.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;

public class ArrayLiteralType extends LiteralType {
	private final IType dereferenceType;
	private final int size;
	
	public ArrayLiteralType(final IType dereferenceType, final int size) {
		this.dereferenceType = dereferenceType;
		this.size = size;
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
	public int getTotalSize() {
		if(this.dereferenceType.isArray()) {
			final int dereferenceTotalSize = dereferenceType.getTotalSize();
			if(dereferenceTotalSize != -1) {
				return this.size*dereferenceTotalSize;
			}
			return -1;
		}
		return this.size;
	}
	
	@Override
	public String getName() { return this.dereferenceType.getName() + "[]"; }

	@Override
	public IType getDereferenceType() { return this.dereferenceType; }

	@Override
	public IType getRealType() { return null; }

	@Override
	public boolean accepts(final IType other) { return false; }

	@Override
	public boolean isCompatible(final IType other) { return false; }

	@Override
	public boolean isSame(final IType other) {
		if(other.isArray()) {
			return this.getDereferenceType().isSame(other.getDereferenceType());
		}
		if(other.isTypedef()) {
			return this.isSame(other.getRealType());
		}
		return false;
	}
}
