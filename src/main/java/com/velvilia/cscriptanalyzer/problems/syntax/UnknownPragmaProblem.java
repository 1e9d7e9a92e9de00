package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IPragma;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;

public class UnknownPragmaProblem extends AbstractPragmaProblem {
	
	public UnknownPragmaProblem(ITranslationUnit translationUnit, IASTPreprocessorPragmaStatement pragmaNode) {
		super(translationUnit, pragmaNode);
	}
	
	public UnknownPragmaProblem(IPragma pragma, IASTPreprocessorPragmaStatement pragmaNode) {
		super(pragma, pragmaNode);
	}

	@Override
	public ProblemType getType() {
		return ProblemType.UNKNOWN_PRAGMA;
	}

	@Override
	public String toString() {
		// Reads the CDT node's char[] message, because getPragma() is null when built from a
		// translation unit.
		return getBeginningOfString() + " (unknown pragma '" + new String(getPragmaNode().getMessage()) + "')";
	}

}
