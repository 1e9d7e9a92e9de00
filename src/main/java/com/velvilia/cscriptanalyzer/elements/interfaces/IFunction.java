/*
 * Joins ICodeBlock and IFunctionDeclaration into one type without adding any members.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IFunction extends ICodeBlock, IFunctionDeclaration {
	
}
