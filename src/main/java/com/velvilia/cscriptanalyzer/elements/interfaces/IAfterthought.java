/*
 * Adds no members to IExpressionWrapper; it only gives this role a distinct type.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IAfterthought extends IExpressionWrapper {
	
}
