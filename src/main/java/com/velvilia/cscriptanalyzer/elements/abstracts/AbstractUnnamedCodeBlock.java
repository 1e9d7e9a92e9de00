/*
 * Gives code blocks that have no source name a generated full name, built from a prefix each
 * subclass supplies, a "#" and the integer id passed at construction.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractUnnamedCodeBlock extends AbstractCodeBlock {

	private final int id;

	public AbstractUnnamedCodeBlock(IContainer outerBlock, int id, IASTNode node) throws InterruptedException {
		super(outerBlock, node);
		this.id = id;
	}

	@Override
	public String getFullNameString() {
		// For example, prefix "P" with id 3 yields "P#3".
		return getNamePrefix() + "#" + id;
	}

	protected abstract String getNamePrefix();
}
