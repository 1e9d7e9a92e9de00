/*
 * Wraps the expression between an array's brackets as a tree element; ArrayType creates it from
 * its array modifier and checks it.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IArraySize;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;

public class ArraySize extends ExpressionWrapper implements IArraySize
{
    public ArraySize(IContainer parent, ICPPASTExpression node) throws FaultyChildrenException, InterruptedException
    {
        super(parent, node);
    }
}
