/*
 * A variable declaration element that hands its parent, access modifier and type factory result to
 * the inherited declaration logic; unlike Variable, its constructor declares no
 * FaultyChildrenException.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractVariableDeclaration;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;

public class VariableDeclaration extends AbstractVariableDeclaration {
    
	public VariableDeclaration(IContainer parent, AccessModifier accessModifier, TypeFactoryResult typeFactoryResult) throws InterruptedException {
		super(parent, accessModifier, typeFactoryResult);
	}

}
