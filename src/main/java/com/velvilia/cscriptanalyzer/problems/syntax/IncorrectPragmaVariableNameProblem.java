package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IPragmaVariable;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;

public class IncorrectPragmaVariableNameProblem extends AbstractPragmaProblem {
	
	public IncorrectPragmaVariableNameProblem(IPragmaVariable pragmaVariable, IASTPreprocessorPragmaStatement pragmaNode) {
		super(pragmaVariable, pragmaNode);
	}
	
	@Override
	public ProblemType getType() {
		return ProblemType.INCORRECT_PRAGMA_VARIABLE_NAME;
	}

	@Override
	public String toString() {
		return getBeginningOfString() + " (variable cannot have name '" + getPragma().getName() + "')";
	}

}
