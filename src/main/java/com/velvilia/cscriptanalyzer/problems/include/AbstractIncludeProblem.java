/*
 * Base for problems about an include: it stores the included script when one is known and appends
 * it to the problem text. The constructors differ in where the position comes from: an Include's
 * own position, an explicit one, or a CDT AST node turned into a Position with or without a
 * LineFinder. The node-based constructors leave the included script null.
 */
package com.velvilia.cscriptanalyzer.problems.include;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.Include;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.Problem;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public abstract class AbstractIncludeProblem extends Problem {
    private CScript include;

    public AbstractIncludeProblem(CScript currentFile, Include include) {
        super(currentFile, include.getPosition());
        this.include = include;
    }

    public AbstractIncludeProblem(CScript currentFile, CScript include, IPosition position) {
        super(currentFile, position);
        this.include = include;
    }

    public AbstractIncludeProblem(CScript currentFile, IASTNode node, LineFinder lineFinder) {
        super(currentFile, new Position(node, lineFinder));
        include = null;
    }

    public AbstractIncludeProblem(CScript currentFile, IASTNode node) {
        super(currentFile, new Position(node));
        include = null;
    }

    public CScript getInclude() {
        return include;
    }

    @Override
    protected String getBeginningOfString() {
        // Null when built from an AST node, and then nothing is appended.
        if (include != null) {
            return super.getBeginningOfString() + " (" + include + ")";
        }
        return super.getBeginningOfString();
    }
}
