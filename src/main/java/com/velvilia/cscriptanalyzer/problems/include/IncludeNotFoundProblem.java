/*
 * Problem tied to one include of the current script, typed as INCLUDE_NOT_FOUND and built from the
 * script and that include.
 */
package com.velvilia.cscriptanalyzer.problems.include;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.Include;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class IncludeNotFoundProblem extends AbstractIncludeProblem {
    
    public IncludeNotFoundProblem(CScript currentFile, Include include) {
        super(currentFile, include);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCLUDE_NOT_FOUND;
    }
    
    @Override
    public String toString() {
        // No detail is appended; the message is only the base class's shared prefix.
        return getBeginningOfString();
    }
}
