/*
 * Simple literal type named float, counted as a number but not an integer.
 */
package com.velvilia.cscriptanalyzer.elements.types.literal;

import java.util.regex.Pattern;

public class FloatLiteralType extends SimpleLiteralType {
	/**
	 * Matches an optional sign with digits, a trailing dot or an exponent. Bare digit runs such as
	 * 12 also match.
	 */
	private final static Pattern PATTERN = Pattern.compile("[-+]?[0-9]*(\\.|\\.?[0-9]+([eE][-+]?[0-9]+)?)");

	@Override
	public boolean isInteger() { return false; }
	
	@Override
	public boolean actsLikeInteger() { return false; }

	@Override
	public String getName() { return "float"; }
	
	public static Pattern getPattern() {
		return PATTERN;
	}
}
