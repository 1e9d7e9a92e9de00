/*
 * Wraps the identifier of a called function and passes IFunctionDeclaration to the base id as the
 * kind of element it refers to; FunctionCall builds one and stores its declaration lookup on it.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIdExpression;

public class FunctionId extends AbstractId {
  public FunctionId(IContainer parent, CPPASTIdExpression node) throws FaultyChildrenException, InterruptedException {
    super(parent, (IASTNode) node, IFunctionDeclaration.class);
  }
}
