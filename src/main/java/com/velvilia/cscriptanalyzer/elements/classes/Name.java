package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIdExpression;

/**
 * Egy függvényhívás nevét jelölő {@link Id}, melyet a {@link CPPASTIdExpression} alapján hozunk létre.
 */
public class Name extends Id {

	/**
	 * Létrehozza az azonosítót a megfelelő {@link CPPASTIdExpression} alapján.
	 * @param outerBlock A környezete.
	 * @param node A forrás.
	 * @throws FaultyChildrenException A névrészek kitermelése jelezte.
	 * @throws InterruptedException A program kívülről leállították.
	 */
	public Name(IContainer outerBlock, CPPASTIdExpression node) throws FaultyChildrenException, InterruptedException {
		// Adds no behaviour of its own. The type alone marks an identifier as a call's callee,
		// which FunctionCall creates and resolves and Id.checkIds skips.
		super(outerBlock, node);
	}

}
