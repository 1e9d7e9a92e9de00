/*
 * Problem tied to one include of the current script, typed as INCLUDE_PARSE_PROBLEM and built from
 * the script and that include.
 */
package com.velvilia.cscriptanalyzer.problems.include;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.Include;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class IncludeParseProblem extends AbstractIncludeProblem {
    
    public IncludeParseProblem(CScript currentFile, Include include) {
        super(currentFile, include);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.INCLUDE_PARSE_PROBLEM;
    }
    
    @Override
    public String toString() {
        // The message adds nothing beyond the base class's shared prefix.
        return getBeginningOfString();
    }
}
