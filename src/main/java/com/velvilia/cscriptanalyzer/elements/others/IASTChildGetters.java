package com.velvilia.cscriptanalyzer.elements.others;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTInitializerList;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;

public final class IASTChildGetters {
	private IASTChildGetters() {
	}

	/**
	 * Returns the first matching child in child order, or null if none matches.
	 */
	public static <T> T getChildByClass(final IASTNode node, final Class<T> clazz) {
		for (final IASTNode child : node.getChildren()) {
			if (clazz.isInstance(child)) {
				// The isInstance check guarantees this unchecked cast holds.
				return (T) child;
			}
		}

		return null;
	}

	public static <T> List<T> getChildrenByClass(final IASTNode node, final Class<T> clazz) {
		// Returns an empty list, never null, when nothing matches. Child order is kept.
		final List<T> result = new LinkedList<>();

		for (final IASTNode child : node.getChildren()) {
			if (clazz.isInstance(child)) {
				result.add((T) child);
			}
		}

		return result;
	}

	/**
	 * Find the first expression child, which is also the only one in most expression nodes. If
	 * there is none, the first initializer list child is returned.
	 *
	 * @param node the node to search
	 * @return the found child or {@code null}
	 */
	public static IASTNode getExpression(final IASTNode node) {
		IASTNode result = IASTChildGetters.getChildByClass(node, ICPPASTExpression.class);

		if (result == null) {
			// An expression child wins even if an initializer list appears before it.
			result = IASTChildGetters.getChildByClass(node, IASTInitializerList.class);
		}

		return result;
	}

	/**
	 * Find all expressions, including initializer lists - for function calls.
	 *
	 * @param node the node to search
	 * @return the found children
	 */
	public static List<IASTNode> getExpressions(final IASTNode node) {
		final List<IASTNode> result = new LinkedList<>();

		// Expressions and initializer lists stay interleaved in source order, so argument
		// positions are kept.
		for (final IASTNode child : node.getChildren()) {
			if (child instanceof ICPPASTExpression) {
				result.add(child);
				continue;
			}
			if (child instanceof IASTInitializerList) {
				result.add(child);
				continue;
			}
		}

		return result;
	}
}
