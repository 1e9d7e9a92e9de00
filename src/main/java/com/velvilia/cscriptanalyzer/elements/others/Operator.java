package com.velvilia.cscriptanalyzer.elements.others;

/**
 * Describes an operator by its operand count and its spelling in the script.
 */
public interface Operator {

	/** @return how many operands the operator uses */
	public int getOperandsNumber();

	/** @return the string as written in the script */
	public String getRawRepresentation();

}
