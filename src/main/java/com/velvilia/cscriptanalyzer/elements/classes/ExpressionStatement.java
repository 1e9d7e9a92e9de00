/*
 * Wraps a C++ expression-statement syntax node as a statement element, reusing the expression
 * wrapper's construction and naming itself with a fixed "@".
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IStatement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTExpressionStatement;

public class ExpressionStatement extends ExpressionWrapper implements IStatement {

    public ExpressionStatement(IContainer outerBlock, CPPASTExpressionStatement node) throws FaultyChildrenException, InterruptedException {
        // Passes the node up as a plain IASTNode, and any exception the superclass throws
        // propagates unchanged.
        super(outerBlock, (IASTNode) node);
    }

    @Override
    public String getFullNameString() {
        // Every instance returns the same name, whatever its expression.
        return "@";
    }

}
