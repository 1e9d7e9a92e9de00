/*
 * Marks an include as leading to a script with errors; the position is the Include's own or an
 * explicit one, and the text is only the shared beginning, which already names the included
 * script.
 */
package com.velvilia.cscriptanalyzer.problems.include;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.Include;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

public class ErrorsInIncludeProblem extends AbstractIncludeProblem {
    public ErrorsInIncludeProblem(CScript currentFile, Include include) {
        super(currentFile, include);
    }

    public ErrorsInIncludeProblem(CScript currentFile, CScript include, IPosition position) {
        super(currentFile, include, position);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.ERRORS_IN_INCLUDE;
    }

    @Override
    public String toString() {
        return getBeginningOfString();
    }
}
