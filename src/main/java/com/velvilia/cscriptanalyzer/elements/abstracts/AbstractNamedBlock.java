/*
 * Base for blocks that carry a fixed name given at construction, with constructors matching
 * AbstractBlock's: without an AST node, with a node, or with a node and an access modifier.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedBlock;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractNamedBlock extends AbstractBlock implements INamedBlock {
	
	/**
	 * Set once by each constructor and returned unchanged by getName.
	 */
	private final String name;

	public AbstractNamedBlock(IContainer parent, String name)
			throws InterruptedException {
		super(parent);
		this.name = name;
	}

	public AbstractNamedBlock(IContainer parent, String name, IASTNode node)
			throws InterruptedException {
		super(parent, node);
		this.name = name;
	}

	public AbstractNamedBlock(IContainer parent, AccessModifier accessModifier, String name, IASTNode node)
			throws InterruptedException {
		super(parent, accessModifier, node);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
