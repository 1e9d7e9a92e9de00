/*
 * A variable element for one function parameter, built from a TypeFactory result. FunctionType
 * creates one for each parameter declaration, and the access modifier is always NA.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractVariable;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IParameter;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;

public class Parameter extends AbstractVariable implements IParameter {

	public Parameter(IContainer parent, TypeFactoryResult typeFactoryResult) throws FaultyChildrenException, InterruptedException {
		super(parent, AccessModifier.NA, typeFactoryResult);
	}

}
