/*
 * A type that also exposes its parameter list.
 */
package com.velvilia.cscriptanalyzer.elements.types;

import com.velvilia.cscriptanalyzer.elements.classes.Parameter;

import java.util.List;

public interface IFunctionType extends IType
{
	List<Parameter> getParameters();
}
