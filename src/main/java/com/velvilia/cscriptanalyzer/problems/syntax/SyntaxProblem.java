/*
 * Represents a syntax error reported by the CDT parser, tied to the element being analysed and the
 * node's source position.
 */
package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTProblemHolder;

public class SyntaxProblem extends AbstractSyntaxProblem
{
    public SyntaxProblem(IElement currentElement, IASTProblemHolder node)
    {
        // Position takes an IASTNode, so the holder is cast; a holder that is not also a node
        // throws ClassCastException.
        super(currentElement, new Position((IASTNode) node));
    }

    @Override
    public ProblemType getType()
    {
        return ProblemType.SYNTAX_PROBLEM;
    }

    @Override
    public String toString()
    {
        return super.getBeginningOfString();
    }
}
