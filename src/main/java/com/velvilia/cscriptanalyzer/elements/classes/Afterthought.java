/*
 * Wraps the update expression of a loop header as a tree element under the given container; all
 * behaviour comes from ExpressionWrapper, and its constructor's exceptions pass straight through.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.interfaces.IAfterthought;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.IASTExpression;

public class Afterthought extends ExpressionWrapper implements IAfterthought
{
    public Afterthought(IContainer parent, IASTExpression node) throws FaultyChildrenException, InterruptedException
    {
        super(parent, node);
    }
}
