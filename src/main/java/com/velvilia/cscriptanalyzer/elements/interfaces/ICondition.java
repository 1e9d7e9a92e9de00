/*
 * Declares nothing beyond IExpressionWrapper and serves only as a separate type to accept or test.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface ICondition extends IExpressionWrapper {
	
}
