/*
 * Empty extension of IExpressionWrapper that lets this role be told apart by type.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IArgument extends IExpressionWrapper {
	
}
