/*
 * Builds an analyzer element from a parsed C++ for loop. Its children come from the loop's
 * initializer, condition, iteration expression and body, created in that order. The constructor
 * records where the keyword sits and records problems on the node without throwing, then creates
 * the children. The getters find each part by the interface type of the child that was added, so
 * the kind of element created for each part decides which getter returns it.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractLoopStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IAfterthought;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICondition;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IStatement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTDeclarationStatement;
import org.eclipse.cdt.core.dom.ast.IASTExpression;
import org.eclipse.cdt.core.dom.ast.IASTExpressionStatement;
import org.eclipse.cdt.core.dom.ast.IASTNullStatement;
import org.eclipse.cdt.core.dom.ast.IASTStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTForStatement;

/**
 * For statement.
 *
 * Examples:<br>
 * <tt>for (int i = 0; i < 10; i++) &#x7B; &#x7D;</tt>
 */
public class ForStatement extends AbstractLoopStatement {
  /**
   * Span of the "for" keyword: it starts at the statement's own start offset and is three
   * characters long, so a loop starting at character 120 gives a position at 120 with length 3.
   */
  private final Position forPosition;

  public ForStatement(IContainer parent, CPPASTForStatement node) throws FaultyChildrenException, InterruptedException {
    super(parent, node);
    // Needs getPosition(), so it must run after the super constructor has set the statement's
    // position.
    forPosition = new Position(getPosition().getOffset().getCharacter(), 3);
    // Problems on the node are recorded without aborting, so the children below are still built.
    nonThrowingCreateProblems(node);
    createSubelements(node);
  }

  /**
   * Parts for which the parser returns null add no child; the body is always added last.
   */
  private void createSubelements(CPPASTForStatement node) throws FaultyChildrenException, InterruptedException {
    IASTStatement initializationNode = node.getInitializerStatement();
    if (initializationNode != null) {
      // An expression statement and an empty statement are both wrapped in ExpressionWrapper,
      // while a declaration such as int i = 0 becomes Variables.
      if (initializationNode instanceof IASTExpressionStatement) {
        addSubElement(new ExpressionWrapper(this, (IASTExpressionStatement) initializationNode));
      } else if (initializationNode instanceof IASTDeclarationStatement) {
        addSubElement(new Variables(this, (IASTDeclarationStatement) initializationNode));
      } else if (initializationNode instanceof IASTNullStatement) {
        addSubElement(new ExpressionWrapper(this, (IASTNullStatement) initializationNode));
      } else {
        // Any other initializer kind is recorded on the root as unsupported, and the whole loop is
        // rejected by throwing FaultyChildrenException.
        getRootElement().getProblems().add(new UnsupportedElementProblem(this, initializationNode));
        throw new FaultyChildrenException();
      }
    }
    IASTExpression conditionNode = node.getConditionExpression();
    if (conditionNode != null) {
      addSubElement(new Condition(this, conditionNode));
    }
    IASTExpression afterthoughtNode = node.getIterationExpression();
    if (afterthoughtNode != null) {
      addSubElement(new Afterthought(this, afterthoughtNode));
    }
    addSubElement(DoBlock.create(this, node.getBody()));
  }

  /**
   * Finds the initializer child by the IStatement type.
   */
  public IStatement getPreLoopStatement() {
    return getSubElement(IStatement.class);
  }

  @Override
  public ICondition getCondition() {
    return getSubElement(ICondition.class);
  }

  public IAfterthought getAfterthought() {
    return getSubElement(IAfterthought.class);
  }

  @Override
  public ICodeBlock[] getBlocks() {
    // The loop has exactly one block, its body, returned in a one-element array.
    return new ICodeBlock[] { getSubElement(ICodeBlock.class) };
  }

  @Override
  public String getName() {
    return "for";
  }

  @Override
  public List<Position> getPositionOfMainPart() {
    return Arrays.asList(forPosition);
  }
}
