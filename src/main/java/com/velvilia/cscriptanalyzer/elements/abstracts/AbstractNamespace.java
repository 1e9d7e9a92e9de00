/*
 * Base for namespace blocks. It extends the inherited element creators so that a nested namespace
 * definition is reported as unsupported instead of being built, and bare names are dropped. Its
 * subelements are freely reachable, and its control flow status is NONE because it holds
 * declarations, not executed code.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.INamespace;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus.Action;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;

import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamespaceDefinition;

public abstract class AbstractNamespace extends AbstractNamedBlock implements INamespace {

	public AbstractNamespace(INamespace outerNamespace, String name)
			throws InterruptedException {
		super(outerNamespace, name);
	}

	public AbstractNamespace(INamespace outerNamespace, String name,
			IASTNode node) throws InterruptedException {
		super(outerNamespace, name, node);
	}

	@Override
	protected List<ElementCreator> getElementCreators() {
		// Adds to the list from super, so the inherited creators stay in effect.
		List<ElementCreator> elementCreators = super.getElementCreators();
		elementCreators.add(
				new ElementCreator() {
					@Override
					public Class<?>[] getClasses() {
						return new Class[]{CPPASTNamespaceDefinition.class};
					}
					@Override
					public void createElement(IASTNode[] nodes) {
						createSubNamespace(nodes);
					}
				});
		elementCreators.add(
				new ElementCreator() {
					@Override
					public Class<?>[] getClasses() {
						// A CPPASTName child is matched here and discarded, so it becomes no
						// element.
						return new Class[]{CPPASTName.class};
					}
					@Override
					public void createElement(IASTNode[] nodes) {
						// throw away
					}
				});
		return elementCreators;
	}
	
	private void createSubNamespace(IASTNode[] nodes) {
		// Only the first node is used; the problem is recorded against this namespace and no
		// sub-block is created.
		CPPASTNamespaceDefinition node = (CPPASTNamespaceDefinition) nodes[0];
		List<Problem> problems = getRootElement().getProblems();
		problems.add(new UnsupportedElementProblem(this, node));
	}
	
	@Override
	public boolean hasFreeAccessToSubelements() {
		return true;
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		return new ControlFlowStatus(this, Action.NONE);
	}
}
