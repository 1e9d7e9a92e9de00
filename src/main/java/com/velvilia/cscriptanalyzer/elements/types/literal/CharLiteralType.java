/*
 * Simple literal type for a character literal, named char and counted as an integer. Its pattern
 * matches one character between single quotes.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import java.util.regex.Pattern;

public class CharLiteralType extends SimpleLiteralType {
	private final static Pattern PATTERN = Pattern.compile("'.'");

	@Override
	public boolean isInteger() { return true; }
	
	@Override
	public boolean actsLikeInteger() { return true; }

	@Override
	public String getName() { return "char"; }
	
	public static Pattern getPattern() {
		return PATTERN;
	}
}
