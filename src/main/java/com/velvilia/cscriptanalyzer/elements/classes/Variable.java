/*
 * A variable element built from a parent container, an access modifier and a type factory result;
 * all setup is inherited, and the constructor can abort with FaultyChildrenException as well as
 * InterruptedException.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractVariable;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;

public class Variable extends AbstractVariable {
	
	public Variable(IContainer parent, AccessModifier accessModifier, TypeFactoryResult typeFactoryResult) throws FaultyChildrenException, InterruptedException {
		super(parent, accessModifier, typeFactoryResult);
	}

}
