/*
 * Models a C++ function definition as a code block whose signature is held by a private nested
 * declaration child. The constructor picks the return type node, trying the simple specifier first
 * and then the named specifier. It builds the type from that node and the declarator, adds the
 * internal declaration, then creates problems and children from the compound body and passes the
 * remaining node kinds to createUnknownElements. Name, type, parameters, parameter string and
 * main-part positions are all delegated to the declaration child. In the second linking pass the
 * function reports duplicate functions, variables with the same name, and non-void functions that
 * never or may not return.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elementfinder.id.Id;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCodeBlock;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.elements.interfaces.IParameter;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.others.Range;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactory;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.elements.types.VoidType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.DuplicatedFunctionProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.HomonymProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.MayNotReturnProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.NeverReturnsProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompoundStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDefinition;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;

public class Function extends AbstractCodeBlock implements IFunction {
  /**
   * Holds only the signature; getFunctionDeclaration looks it up by this exact class, so every
   * signature accessor below depends on it.
   */
  private static class InternalFunctionDeclaration extends AbstractFunctionDeclaration {
    public InternalFunctionDeclaration(IContainer parent, AccessModifier accessModifier,
        TypeFactoryResult typeFactoryResult) throws FaultyChildrenException, InterruptedException {
      super(parent, accessModifier, typeFactoryResult);
    }

    @Override
    public ControlFlowStatus checkControlFlowStatus() {
      return new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE); //statement is not executed
    }
  }

  /**
   * Stays null until setDocumentaryComment is called.
   */
  private IComment documentaryComment = null;

  public Function(IContainer parent, AccessModifier accessModifier, CPPASTFunctionDefinition node)
      throws FaultyChildrenException, InterruptedException {
    super(parent, accessModifier, node);
    nonThrowingCreateProblems(node);
    // A built-in type appears as a simple specifier and a named type as a named specifier; the
    // second lookup runs only when the first returns null.
    IASTNode typeNode = getSimpleTypeNode(node);
    if (typeNode == null) {
      typeNode = getNamedTypeNode(node);
    }
    CPPASTDeclarator declaratorNode = getDeclaratorNode(node);
    // The result carries what the internal declaration needs to supply the function's name, type
    // and parameters.
    TypeFactoryResult typeFactoryResult = TypeFactory.createType(this, typeNode, declaratorNode);
    // The declaration child gets AccessModifier.NA, while the modifier given to this constructor
    // goes to the super constructor.
    addSubElement(new InternalFunctionDeclaration(this, AccessModifier.NA, typeFactoryResult));
    CPPASTCompoundStatement bodyNode = getBodyNode(node);
    // Problems and children of the body are created without throwing, so one faulty statement does
    // not abort building the function.
    nonThrowingCreateProblems(bodyNode);
    nonThrowingCreateSubElements(bodyNode);
    // Passes the four node kinds handled above, so the definition's other children are treated as
    // unknown elements.
    createUnknownElements(node,
        new Class<?>[] { CPPASTSimpleDeclSpecifier.class, CPPASTNamedTypeSpecifier.class,
            CPPASTFunctionDeclarator.class, CPPASTCompoundStatement.class });
  }

  /**
   * Each of these getters returns the definition's child of one class through IASTChildGetters;
   * the constructor tests this one for null and then falls back to the named specifier.
   */
  private static CPPASTSimpleDeclSpecifier getSimpleTypeNode(CPPASTFunctionDefinition node) {
    return IASTChildGetters.getChildByClass(node, CPPASTSimpleDeclSpecifier.class);
  }

  private static CPPASTNamedTypeSpecifier getNamedTypeNode(CPPASTFunctionDefinition node) {
    return IASTChildGetters.getChildByClass(node, CPPASTNamedTypeSpecifier.class);
  }

  private static CPPASTDeclarator getDeclaratorNode(CPPASTFunctionDefinition node) {
    return IASTChildGetters.getChildByClass(node, CPPASTDeclarator.class);
  }

  private static CPPASTCompoundStatement getBodyNode(CPPASTFunctionDefinition node) {
    return IASTChildGetters.getChildByClass(node, CPPASTCompoundStatement.class);
  }

  /**
   * All signature accessors go through this lookup, so they rely on the constructor having added
   * the internal declaration.
   */
  private InternalFunctionDeclaration getFunctionDeclaration() {
    return getSubElement(InternalFunctionDeclaration.class);
  }

  @Override
  public List<IParameter> getParameters() {
    return getFunctionDeclaration().getParameters();
  }

  @Override
  public Range getParameterCount() {
    return getFunctionDeclaration().getParameterCount();
  }

  @Override
  public String getName() {
    return getFunctionDeclaration().getName();
  }

  @Override
  public ITypeElement getType() {
    return getFunctionDeclaration().getType();
  }

  @Override
  public Position getPositionOfName() {
    return getFunctionDeclaration().getPositionOfName();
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
  public List<Position> getPositionOfMainPart() {
    return getFunctionDeclaration().getPositionOfMainPart();
  }

  @Override
  public String getParameterString(IElementWithStrings.NamespaceStringStyle namespaceStyle, ICodeElement relativeTo,
      IElementWithStrings.NameStringStyle nameStyle) {
    return getFunctionDeclaration().getParameterString(namespaceStyle, relativeTo, nameStyle);
  }

  @Override
  public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
    super.linkIds2(visibleElements, settings);
    checkIfDuplicate(visibleElements);
    verifyControlFlowStatus();
  }

  private void checkIfDuplicate(VisibleElements visibleElements) {
    String name = getName();
    // The lookup uses the function's name at the character just after the function's end.
    Id id = new Id(false, name, getPosition().getAfterEndOffset().getCharacter(), getRootElement().getSourceFile());
    FoundElements<IFunction> foundFunctions = visibleElements.findElements(id, IFunction.class);
    // More than one best-matching function is needed to report a duplicate, and the problem names
    // the first match, whereas a single variable with the same name is enough for a homonym
    // problem.
    if (foundFunctions.getBestMatchingElements().size() > 1) {
      getRootElement().getProblems().add(new DuplicatedFunctionProblem(this, foundFunctions.getBestMatchingElements().get(0)));
    }
    FoundElements<IVariable> foundVariables = visibleElements.findElements(id, IVariable.class);
    if (foundVariables.getBestMatchingElements().size() >= 1) {
      getRootElement().getProblems().add(new HomonymProblem(this, (IElementWithIdentifier) foundVariables.getBestMatchingElements().get(0)));
    }
  }

  /**
   * Void functions are never checked. For the rest, wont(RETURN) is tested before mayNot(RETURN),
   * so a function that cannot return gets only NeverReturnsProblem and not also
   * MayNotReturnProblem.
   */
  public void verifyControlFlowStatus() {
    ControlFlowStatus controlFlowStatus = checkControlFlowStatus();
    boolean shouldReturn = !(getType() instanceof VoidType);
    if (shouldReturn) {
      if (controlFlowStatus.wont(ControlFlowStatus.Action.RETURN)) {
        getRootElement().getProblems().add(new NeverReturnsProblem(this));
      } else if (controlFlowStatus.mayNot(ControlFlowStatus.Action.RETURN)) {
        getRootElement().getProblems().add(new MayNotReturnProblem(this));
      }
    }
  }
}
