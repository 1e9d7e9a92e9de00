/*
 * Wraps a call argument expression as a tree element; the constructor is protected, so it is
 * created only from this package or a subclass, and all behaviour comes from ExpressionWrapper.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IArgument;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;

public class Argument extends ExpressionWrapper implements IArgument
{
    protected Argument(IContainer parent, ICPPASTExpression node) throws FaultyChildrenException, InterruptedException
    {
        super(parent, node);
    }
}
