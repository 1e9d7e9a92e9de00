/*
 * Turns one CDT C++ parser node into the analyzer's expression element by testing the node's
 * runtime type in turn and passing the given parent and the cast node to the matching element's
 * constructor, so each new element hangs under that parent. Expression lists and null statements
 * are matched through their interfaces, the other accepted kinds through concrete parser classes.
 * An initializer list is reported as unsupported and rejected with a checked exception, while any
 * other node type ends in an unchecked error.
 */
package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.elements.classes.ArraySubscriptExpression;
import com.velvilia.cscriptanalyzer.elements.classes.BinaryExpression;
import com.velvilia.cscriptanalyzer.elements.classes.EmptyExpression;
import com.velvilia.cscriptanalyzer.elements.classes.ExpressionList;
import com.velvilia.cscriptanalyzer.elements.classes.FunctionCall;
import com.velvilia.cscriptanalyzer.elements.classes.Literal;
import com.velvilia.cscriptanalyzer.elements.classes.UnaryExpression;
import com.velvilia.cscriptanalyzer.elements.classes.VariableId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;

import org.eclipse.cdt.core.dom.ast.IASTExpressionList;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTNullStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTArraySubscriptExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTBinaryExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionCallExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIdExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTInitializerList;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTLiteralExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTUnaryExpression;

public final class ExpressionFactory {

	/**
	 * A private constructor with no callers keeps the class static-only; all work goes through
	 * create.
	 */
	private ExpressionFactory() {
	}

	/**
	 * Creates any expression!
	 *
	 * @param parent the expression parent
	 * @param node the expression to parse
	 * @return the new expression
	 */
	public static IExpression create(
			final IContainer parent,
			final IASTNode node
	) throws FaultyChildrenException, InterruptedException {
		// The first matching test wins, so a node is built as exactly one element kind, and a null
		// node matches none of them.
		if (node instanceof CPPASTLiteralExpression) {
			return new Literal(parent, (CPPASTLiteralExpression) node);
		}
		if (node instanceof CPPASTFunctionCallExpression) {
			return new FunctionCall(parent, (CPPASTFunctionCallExpression) node);
		}
		if (node instanceof CPPASTIdExpression) {
			return new VariableId(parent, (CPPASTIdExpression) node);
		}

		if (node instanceof CPPASTUnaryExpression) {
			return new UnaryExpression(parent, (CPPASTUnaryExpression) node);
		}
		if (node instanceof CPPASTBinaryExpression) {
			return new BinaryExpression(parent, (CPPASTBinaryExpression) node);
		}
		if (node instanceof CPPASTArraySubscriptExpression) {
			return new ArraySubscriptExpression(parent, (CPPASTArraySubscriptExpression) node);
		}

		if (node instanceof IASTExpressionList) {
			return new ExpressionList(parent, (IASTExpressionList) node);
		}
		if (node instanceof IASTNullStatement) {
			return new EmptyExpression(parent, (IASTNullStatement) node);
		}
		if (node instanceof CPPASTInitializerList) {
			// The problem is added to the root element's list before throwing, so the report
			// survives even though no element is returned for the caller to attach.
			parent.getRootElement().getProblems().add(new UnsupportedElementProblem(parent, node));
			throw new FaultyChildrenException();
		}

		// Reached only when every test above fails; for a node whose class is named Foo the
		// message reads "Unknown type of expression: 'Foo'!".
		throw new RuntimeException(
				new StringBuilder()
						.append("Unknown type of expression: '")
						.append(node.getClass().getSimpleName())
						.append("'!")
						.toString());
	}
}
