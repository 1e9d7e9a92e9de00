/*
 * Represents the then branch of an if statement. Three private constructors differ only in node
 * type, and the static create method casts the node with instanceof so Java's overload resolution
 * picks the matching constructor. Compound statements and null statements get their own overload,
 * and any other node uses the general one. getPositionOfMainPart returns an empty list.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractControlFlowCodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDecisionMakingStatement;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNullStatement;

/**
 * A then block of an if statement.
 * 
 */
public class ThenBlock extends
	AbstractControlFlowCodeBlock implements IDecisionMakingStatement {

    private ThenBlock(IContainer parent, CPPASTCompoundStatement node)
	    throws InterruptedException {
	super(parent, node);
    }

    private ThenBlock(IContainer parent, CPPASTNullStatement node)
	    throws InterruptedException {
	super(parent, node);
    }

    private ThenBlock(IContainer parent, IASTNode node)
	    throws InterruptedException {
	super(parent, node);
    }

    @Override
    public String getName() {
	return "then";
    }

    /**
     * The checks run in order, and a node matching neither class falls through to the IASTNode
     * overload.
     */
    public static ThenBlock create(IContainer parent, IASTNode node)
	    throws InterruptedException {
	if (node instanceof CPPASTCompoundStatement) {
	    return new ThenBlock(parent, (CPPASTCompoundStatement) node);
	}
	if (node instanceof CPPASTNullStatement) {
	    return new ThenBlock(parent, (CPPASTNullStatement) node);
	}
	return new ThenBlock(parent, node);
    }

    @Override
    public List<IPosition> getPositionOfMainPart() {
	// Returns an empty, immutable list, so callers get no main-part span for a then block.
	return Collections.emptyList();
    }

}
