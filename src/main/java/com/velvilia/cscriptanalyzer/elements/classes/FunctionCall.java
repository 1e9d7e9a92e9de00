/*
 * Models a C++ function call expression: the callee identifier becomes a FunctionId child and
 * every other expression child becomes an Argument. During the second linking pass it searches the
 * visible function declarations by that id. A nested matcher filters the candidates by argument
 * count and, when settings.checkDataTypes is set, by argument types. The lookup result is stored
 * on the id. A missing, non-matching or ambiguous target is reported as a problem, and getType
 * later reads the stored result, so linkIds2 has to run before getType.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.AntiAmbiguousElementMatcher;
import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IArgument;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionCall;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.interfaces.IParameter;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.Range;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.UnknownType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.AmbiguousCallProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.NoMatchingFunctionProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.UnexistingElementProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTFunctionCallExpression;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIdExpression;

public class FunctionCall extends AbstractExpression implements IFunctionCall {
  /**
   * A candidate declaration matches only if its parameter count range contains the number of
   * arguments and, with type checking on, each argument's type is accepted by the parameter in the
   * same place.
   */
  private class FunctionDeclarationMatcher extends AntiAmbiguousElementMatcher<IFunctionDeclaration> {
    private final List<IArgument> arguments;
    private final boolean checkArgumentTypes;

    public FunctionDeclarationMatcher(boolean checkArgumentTypes) {
      super(!checkArgumentTypes);
      // The arguments are read once, when the matcher is built in linkIds2 after all children
      // exist.
      this.arguments = getArguments();
      this.checkArgumentTypes = checkArgumentTypes;
    }

    @Override
    public boolean isReallyMatch(IFunctionDeclaration element) {
      if (!checkArgumentCount(element)) {
        return false;
      }
      if (checkArgumentTypes) {
        if (!checkArgumentTypes(element)) {
          return false;
        }
      }
      return true;
    }

    /**
     * For example, a declaration whose range is 1 to 2 accepts a call with 1 or 2 arguments but
     * rejects one with 3.
     */
    private boolean checkArgumentCount(IFunctionDeclaration element) {
      Range parameterCount = element.getParameterCount();
      int argumentCount = arguments.size();
      return parameterCount.contains(argumentCount);
    }

    /**
     * Pairs arguments with parameters in order and rejects the candidate at the first argument its
     * parameter does not accept.
     */
    private boolean checkArgumentTypes(IFunctionDeclaration element) {
      List<IParameter> parameters = element.getParameters();
      Iterator<IParameter> iter = parameters.iterator();
      for (IArgument argument : arguments) {
        // Arguments beyond the end of the parameter list end the loop as a match without a type
        // check; the count was already checked by isReallyMatch.
        if (!iter.hasNext()) {
          break;
        }
        IParameter parameter = iter.next();
        if (!parameter.getType().accepts(argument.getType())) {
          return false;
        }
      }
      return true;
    }
  }

  public FunctionCall(IContainer parent, IASTFunctionCallExpression node) throws FaultyChildrenException, InterruptedException {
    super(parent, node);
    throwingCreateProblems(node);
    throwingCreateSubElements(node);
  }

  @Override
  protected List<AbstractContainer.ElementCreator> getElementCreators() {
    List<AbstractContainer.ElementCreator> elementCreators = new ArrayList<>();
    elementCreators.add(new AbstractContainer.ElementCreator() {
      @Override
      public Class<?>[] getClasses() {
        return new Class<?>[] { ICPPASTExpression.class };
      }

      @Override
      public void createElement(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
        createSubExpression(nodes);
      }
    });
    return elementCreators;
  }

  private void createSubExpression(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException {
    ICPPASTExpression subExpressionNode = (ICPPASTExpression) nodes[0];
    // The first id expression becomes the callee, and only while no FunctionId exists yet; later
    // id expressions and all other expressions become arguments. For f(x, y) this gives FunctionId
    // f, then Arguments x and y.
    if ((subExpressionNode instanceof CPPASTIdExpression) && (getIdElement() == null)) {
      FunctionId name = new FunctionId(this, (CPPASTIdExpression) subExpressionNode);
      addSubElement(name);
    } else {
      Argument argument = new Argument(this, subExpressionNode);
      addSubElement(argument);
    }
  }

  @Override
  public FunctionId getIdElement() {
    return getSubElement(FunctionId.class);
  }

  @Override
  public List<IArgument> getArguments() {
    return getSubElements(IArgument.class);
  }

  @Override
  public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
    super.linkIds2(visibleElements, settings);
    FunctionId id = getIdElement();
    // settings.checkDataTypes turns argument type matching on or off.
    FunctionDeclarationMatcher functionDeclarationMatcher = new FunctionDeclarationMatcher(settings.checkDataTypes);
    FoundElements<IFunctionDeclaration> pointedElements = visibleElements.findElements(id, IFunctionDeclaration.class,
        functionDeclarationMatcher);
    // Stored on the id so that getType can read the lookup without repeating it.
    id.setPointedElements(pointedElements);
    // When nothing matches, existing but rejected candidates give NoMatchingFunctionProblem and no
    // candidates at all give UnexistingElementProblem on the id; when there are matches but no
    // single best one, the call is ambiguous.
    if (!pointedElements.hasMatchingElements()) {
      if (pointedElements.hasNonMatchingElements()) {
        getRootElement().getProblems().add(new NoMatchingFunctionProblem(this));
      } else {
        getRootElement().getProblems().add(new UnexistingElementProblem(id));
      }
    } else if (!pointedElements.hasBestMatchingElement()) {
      getRootElement().getProblems().add(new AmbiguousCallProblem(this));
    }
  }

  @Override
  public IType getType() {
    // Falls back to UnknownType whenever the stored lookup has no single best match.
    FunctionId id = getIdElement();
    @SuppressWarnings("unchecked")
    FoundElements<IFunctionDeclaration> pointedElements = (FoundElements<IFunctionDeclaration>) id.getPointedElements();
    if (pointedElements.hasBestMatchingElement()) {
      return pointedElements.getBestMatchingElement().getType();
    } else {
      return new UnknownType();
    }
  }
  
  @Override
  public List<Position> getPositionOfMainPart() {
    return getIdElement().getPositionOfMainPart();
  }

  @Override
  public String getName() {
    return getIdElement().getName();
  }
}
