/*
 * Models a bare compound statement nested in code; problems are collected before its statements
 * are built.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;

public class CodeBlock extends AbstractCodeBlock {
	public CodeBlock(IContainer parent, CPPASTCompoundStatement node) throws InterruptedException {
		super(parent, node);

		nonThrowingCreateProblems(node);
		nonThrowingCreateSubElements(node);
	}

	@Override
	public String getName() {
		// The same fixed name for every block.
		return "{}";
	}

	@Override
	public List<IPosition> getPositionOfMainPart() {
		// No main-part positions, since a bare block has no keyword or name token to mark.
		return Collections.emptyList();
	}
}
