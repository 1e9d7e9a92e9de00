/*
 * Wrong type printed with the label for an incorrect type.
 */
package com.velvilia.cscriptanalyzer.elements.types.wrong;

public class IncorrectType extends WrongType {
	@Override
	public String toString() { return "[Incorrect type]"; }
}
