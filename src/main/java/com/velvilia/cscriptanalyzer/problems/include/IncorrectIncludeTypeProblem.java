/*
 * Problem typed as INCORRECT_INCLUDE_TYPE, built from a CDT include statement rather than an
 * Include. The statement and a LineFinder go to the base class, and the statement is also kept
 * here so its name text can be quoted in the message.
 */
package com.velvilia.cscriptanalyzer.problems.include;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;

public class IncorrectIncludeTypeProblem extends AbstractIncludeProblem {
    
    private final IASTPreprocessorIncludeStatement incorrectIncludeStatement;
    
    public IncorrectIncludeTypeProblem(CScript currentFile, IASTPreprocessorIncludeStatement incorrectIncludeStatement, LineFinder lineFinder) {
        super(currentFile, incorrectIncludeStatement, lineFinder);
        this.incorrectIncludeStatement = incorrectIncludeStatement;
    }
    
    public IASTPreprocessorIncludeStatement getIncorrectIncludeStatement() {
        return incorrectIncludeStatement;
    }
    
    public String getIncorrectIncludeText() {
        // The raw signature is the name's source text as written, not a resolved path.
        return incorrectIncludeStatement.getName().getRawSignature();
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCORRECT_INCLUDE_TYPE;
    }
    
    @Override
    public String toString() {
        // With an include name of foo.h, this gives the prefix followed by ("foo.h").
        return getBeginningOfString() + " (\"" + getIncorrectIncludeText() + "\")";
    }
}
