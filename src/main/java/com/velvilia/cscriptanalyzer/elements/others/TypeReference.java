/*
 * Mutable holder of a type name and a pointer flag, both of which can be set after construction.
 */
package com.velvilia.cscriptanalyzer.elements.others;

public class TypeReference {
	private String typeName;

	private boolean isPointer;

	public TypeReference() {
	}

	public TypeReference(String typeName) {
		this.typeName = typeName;
	}

	public TypeReference(String typeName, boolean isPointer) {
		this.typeName = typeName;
		this.isPointer = isPointer;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isPointer() {
		return isPointer;
	}

	public void setPointer(boolean isPointer) {
		this.isPointer = isPointer;
	}

	/**
	 * Appends an asterisk when the pointer flag is set; an unset name prints as "null", so it
	 * gives "null*" when the flag is set.
	 */
	@Override
	public String toString() {
		return typeName + (isPointer ? "*" : "");
	}
}
