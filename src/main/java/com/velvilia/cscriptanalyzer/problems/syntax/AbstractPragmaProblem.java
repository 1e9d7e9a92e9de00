package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IPragma;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.position.Position;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;

public abstract class AbstractPragmaProblem extends AbstractSyntaxProblem {
	
	private final IPragma pragma;
	private final IASTPreprocessorPragmaStatement pragmaNode;
	
	public AbstractPragmaProblem(IPragma pragma, IASTPreprocessorPragmaStatement pragmaNode) {
		super(pragma, new Position(pragmaNode));
		this.pragma = pragma;
		this.pragmaNode = pragmaNode;
	}
	
	public AbstractPragmaProblem(ITranslationUnit translationUnit, IASTPreprocessorPragmaStatement pragmaNode) {
		super(translationUnit, new Position(pragmaNode));
		this.pragma = null;
		this.pragmaNode = pragmaNode;
	}

	public IASTPreprocessorPragmaStatement getPragmaNode() {
		return pragmaNode;
	}
	
	public IPragma getPragma() {
		return pragma;
	}

}
