/*
 * Variable subtype that adds nothing to IVariable except a separate type.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IParameter extends IVariable {
	
}
