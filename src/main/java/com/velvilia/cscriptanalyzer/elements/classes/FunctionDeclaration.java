/*
 * Represents a function that is declared without a body, taking its signature from the shared
 * declaration base built from a TypeFactoryResult. On top of that base it adds a documentary
 * comment that can be set after construction, a visibility level of FROM_INSIDE, and a
 * control-flow status of LEAVE for every call.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public class FunctionDeclaration extends AbstractFunctionDeclaration implements IFunctionDeclaration, IBlock {
  /**
   * Stays null until setDocumentaryComment is called.
   */
  private IComment documentaryComment = null;

  public FunctionDeclaration(IContainer parent, AccessModifier accessModifier, TypeFactoryResult typeFactoryResult,
      IASTNode firstNode) throws FaultyChildrenException, InterruptedException {
    super(parent, accessModifier, typeFactoryResult);
  }

  @Override
  public VisibilityLevel getVisibilityLevel() {
    return VisibilityLevel.FROM_INSIDE;
  }

  @Override
  public IComment getDocumentaryComment() {
    return documentaryComment;
  }

  @Override
  public void setDocumentaryComment(IComment documentaryComment) {
    this.documentaryComment = documentaryComment;
  }

  @Override
  public ControlFlowStatus checkControlFlowStatus() {
    return new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE); //statement is not executed
  }
}
