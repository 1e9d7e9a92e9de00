/*
 * Wrong type whose printed label reads as an incomplete type.
 */
package com.velvilia.cscriptanalyzer.elements.types.wrong;

public class IncompleteType extends WrongType {
	@Override
	public String toString() { return "[Incomplete type]"; }
}
