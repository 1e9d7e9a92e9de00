/*
 * Simple literal type named int, with a regex for signed decimal or 0x hex digits with an optional
 * L suffix, or for true and false.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import com.velvilia.cscriptanalyzer.elements.types.IType;

import java.util.regex.Pattern;

public class IntLiteralType extends SimpleLiteralType {
	private final static Pattern PATTERN = Pattern.compile("[-+]?([0-9]+|0x[0-9a-fA-F]+)L?|true|false");

	@Override
	public boolean isInteger() { return true; }
	
	@Override
	public boolean actsLikeInteger() { return true; }

	@Override
	public String getName() { return "int"; }
	
	public static Pattern getPattern() {
		return PATTERN;
	}

	@Override
	public boolean accepts(final IType other) {
		if(other.isSimple()) {
			return other.isNumber();
		}
		if(other.isTypedef()) {
			return this.accepts(other.getRealType());
		}
		return false;
	}
}
