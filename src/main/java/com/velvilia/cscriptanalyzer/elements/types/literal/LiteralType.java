/*
 * Base for literal types: marks them as literal and not as functions, and prints each one by its
 * name.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;

abstract class LiteralType implements IType {
	@Override
	public boolean isLiteral() { return true; }
	
	@Override
	public boolean isFunction() { return false; }
	
	@Override
	public String toString() { return this.getName(); }
}
