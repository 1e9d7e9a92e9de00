/*
 * Models a namespace definition. The name is taken from the raw text of the node's name and
 * passed, with the outer namespace, to AbstractNamespace. The position of that name is recorded,
 * and problems and then sub-elements are created from the node. Visibility is HIERARCHIC, and the
 * name position is the main part.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractNamespace;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamespace;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamespaceDefinition;

@Deprecated
public final class Namespace extends AbstractNamespace implements IBlockWithIdentifier {

	/**
	 * Position of the namespace's name node; it is both the name position and the only main part
	 * position.
	 */
	private final Position positionOfName;

	//**********//**********//**********//

	public Namespace(INamespace outerNamespace, CPPASTNamespaceDefinition node)
			throws InterruptedException {
		super(outerNamespace, node.getName().getRawSignature(), node);
		/* TODO later: IDEA:
		 * When namespace becomes deprecated:
		 * - In SuspiciousUse, Namespace and IncorrectNamespaceUse are not needed any more!
		 * - SCUBNamespaceUse ~ SCUBVariableUse ~ SCUBFunctionUse !!!
		 */

		positionOfName = new Position(node.getName());

		// CreatorOfSubElement does not throw unexpected exceptions, --> use nonThrowingCreateSubElements()
		nonThrowingCreateProblems(node);
		// Sub-elements are created after the problems and after positionOfName is set.
		nonThrowingCreateSubElements(node);
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public VisibilityLevel getVisibilityLevel() {
		// Namespaces report HIERARCHIC visibility, unlike function types, which report
		// FROM_INSIDE.
		return VisibilityLevel.HIERARCHIC;
	}

	@Override
	public Position getPositionOfName() {
		return positionOfName;
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(getPositionOfName());
	}

}
