/*
 * Another IExpressionWrapper subtype that adds no members, only a distinct type.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IInitializer extends IExpressionWrapper {
	
}
