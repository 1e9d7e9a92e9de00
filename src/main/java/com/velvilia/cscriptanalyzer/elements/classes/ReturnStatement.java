/*
 * Models a return statement. The constructor records the keyword span and then creates problems
 * and child elements. The creator added in getElementCreators turns an expression child into an
 * IExpression through ExpressionFactory. During linkIds2, after the inherited linking step,
 * checkReturnType tests whether the enclosing function's type accepts the returned expression's
 * type and records IncorrectReturnTypeProblem if not. checkControlFlowStatus reports a RETURN
 * action.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.elements.interfaces.IReturnStatement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ExpressionFactory;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.IncorrectReturnTypeProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTReturnStatement;

public class ReturnStatement extends AbstractStatement implements
	IReturnStatement {

    private final Position returnPosition;

    public ReturnStatement(IContainer parent, CPPASTReturnStatement node)
	    throws FaultyChildrenException, InterruptedException {
	super(parent, node);
	// 6 is the length of the keyword "return", which matches getName. The span starts at the
	// statement's own offset.
	returnPosition = new Position(getPosition().getOffset().getCharacter(), 6);
	this.throwingCreateProblems(node);
	this.throwingCreateSubElements(node);
    }

    @Override
    protected List<AbstractContainer.ElementCreator> getElementCreators() {
	List<AbstractContainer.ElementCreator> result = super.getElementCreators();
	// Extends the inherited creator list with one that matches ICPPASTExpression nodes.
	result.add(new AbstractContainer.ElementCreator() {

	    @Override
	    public Class<?>[] getClasses() {
		return new Class<?>[] { ICPPASTExpression.class };
	    }

	    @Override
	    public void createElement(IASTNode[] nodes)
		    throws FaultyChildrenException, InterruptedException {
		createExpression(nodes);
	    }
	});
	return result;
    }

    private void createExpression(IASTNode[] nodes)
	    throws FaultyChildrenException, InterruptedException {
	// Only the first matched node is used as the returned value.
	ICPPASTExpression expressionNode = (ICPPASTExpression) nodes[0];
	IExpression expression = ExpressionFactory.create(this, expressionNode);
	addSubElement(expression);
    }

    @Override
    public String getName() {
	return "return";
    }

    @Override
    public List<Position> getPositionOfMainPart() {
	return Arrays.asList(returnPosition);
    }

    @Override
    public IExpression getExpression() {
	return getSubElement(IExpression.class);
    }

    @Override
    public void linkIds2(VisibleElements visibleElements,
	    CScriptAnalyzerSettings settings) {
	// The superclass linking runs before the return-type check.
	super.linkIds2(visibleElements, settings);
	checkReturnType();
    }

    /**
     * Returns without a problem when any link is missing: no expression, an unknown expression
     * type, no enclosing function or no function type. A pointer return type therefore follows
     * PointerType.accepts, where void on either side passes.
     */
    private void checkReturnType() {
	IExpression expression = getExpression();
	if (expression == null) {
	    return;
	}
	IType expressionType = expression.getType();
	if (expressionType == null) {
	    return;
	}
	IFunction function = getFunction();
	if (function == null) {
	    return;
	}
	IType functionType = function.getType();
	if (functionType == null) {
	    return;
	}
	// returned value does not fit the function's return type
	if (!functionType.accepts(expressionType)) {
	    getRootElement().getProblems().add(
		    new IncorrectReturnTypeProblem(this));
	}
    }

    @Override
    public ControlFlowStatus checkControlFlowStatus() {
	// Each call builds a new status object tied to this statement.
	return new ControlFlowStatus(this, ControlFlowStatus.Action.RETURN);
    }
}
