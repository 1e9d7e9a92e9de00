package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypedef;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;

import org.eclipse.cdt.core.dom.ast.IASTNode;

/**
 * An TypeId represents a {@link ITypedef#getName() name} that is used as
 * type for an
 * {@link com.velvilia.cscriptanalyzer.elements.interfaces.IVariable
 * Variable}/{@link com.velvilia.cscriptanalyzer.elements.interfaces.IFunction
 * Function} or {@link ITypedef} in the "real" source code.
 */
public class TypeId extends AbstractId {
	/**
	 * Creates an TypeId for the {@code node} in the {@code parent}. The
	 * {@link ITypedef}s starting from the parent will be searched.
	 *
	 * @param parent The parent, where to search the {@link ITypedef} starting.
	 * @param node   The node that (supposably) identifies a type.
	 * @throws FaultyChildrenException when there are syntax problems.
	 * @throws InterruptedException    if the thread was interrupted.
	 */
	public TypeId(IContainer parent, IASTNode node) throws FaultyChildrenException, InterruptedException {
		// The name is resolved only against ITypedef elements, starting at the parent.
		super(parent, node, ITypedef.class);
	}

	@Override
	public PredictedResult evaluate() {
		// A type name has no value; the prediction carries only the resolved type.
		return new PredictedResult(this.getType());
	}
}
