package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDocumentableElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionCall;
import com.velvilia.cscriptanalyzer.elements.interfaces.IId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdPart;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.visibleelements.ElementMatcher;
import com.velvilia.cscriptanalyzer.elements.others.visibleelements.FoundElements;
import com.velvilia.cscriptanalyzer.elements.others.visibleelements.VisibleElements;
import com.velvilia.cscriptanalyzer.problems.semantic.AmbiguousIdProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.UnexistingElementProblem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTIdExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTQualifiedName;

/**
 * Egy {@link IId}, melyet a {@link CPPASTIdExpression} alapján hozunk létre. A megjelenítési hierarchiában nem szerepel gyermekeként.
 */
public class Id extends AbstractExpression implements IId {
	
	private final boolean isGlobal;
	/**
	 * Counts the IdPart children added by findNameParts. It is at least 1 once construction
	 * succeeds.
	 */
	private int partCount = 0;
	private FoundElements<?> pointedElements = null;
	
	/**
	 * Létrehozza az azonosítót a megfelelő {@link CPPASTIdExpression} alapján.
	 * @param outerBlock A környezete.
	 * @param node A forrás.
	 * @throws FaultyChildrenException A névrészeket kitermelő {@link Id#findNameParts(IASTNode)} jelezte.
	 * @throws InterruptedException A program kívülről leállították.
	 */
	public Id(IContainer outerBlock, CPPASTIdExpression node) throws FaultyChildrenException, InterruptedException {
		super(outerBlock, node);

		// True for a leading scope operator, as in "::foo". The operator itself is part of neither
		// any IdPart nor getFullName.
		isGlobal = node.getRawSignature().startsWith("::");
		
		throwingCreateProblems(node);
		findNameParts(node);
	}

	/**
	 * Létrehozza az azonosítót alkotó azonosító-részeket a {@link CPPASTQualifiedName}, vagy {@link CPPASTName} csomópontok alapján.
	 * @param node Egy szülőcsomópont, melynek gyermekei közt keresnek.
	 * @throws FaultyChildrenException Nem található {@link CPPASTName}, vagy {@link CPPASTQualifiedName}.
	 * @throws InterruptedException A program kívülről leállították.
	 */
	private void findNameParts(IASTNode node) throws FaultyChildrenException, InterruptedException {
		// Kvalifikált azonosító
		CPPASTQualifiedName qualifiedNameNode = getChildByType(node, CPPASTQualifiedName.class);
		// For a qualified name the part search descends into that node, so a::b yields two parts,
		// a and b.
		if (qualifiedNameNode != null) {
			createUnknownElements(node, CPPASTQualifiedName.class);
			throwingCreateProblems(qualifiedNameNode);
			node = qualifiedNameNode;
		}

		// Egyszerű azonosító(rész)ek
		createUnknownElements(node, CPPASTName.class);
		for (CPPASTName nameNode : getChildrenByType(node, CPPASTName.class)) {
			IdPart idPart = new IdPart(this, nameNode);
			addSubElement(idPart);
			++partCount;
		}

		// Nincs azonosító(rész)
		if (partCount == 0) {
			// An identifier without any name part is rejected here. That is why getLastPart can
			// index partCount - 1 without a check.
			throw new FaultyChildrenException();
		}
	}
	
	
	@Override
	public boolean isGlobal() { return isGlobal; }
	
	
	@Override
	public String getFullName() {
		// Joins the parts with "::", so parts a, b, c give "a::b::c". The global prefix is not
		// added.
		String result = "";
		boolean first = true;

		for (IIdPart part : getParts()) {
			if (first) first = false;
			else result += "::";

			result += part.getName();
		}

		return result;
	}

	@Override
	public int getPartCount() {
		return partCount;
	}

	@Override
	public List<IIdPart> getParts() {
		return getSubElements(IIdPart.class);
	}

	@Override
	public IIdPart getLastPart() {
		return getParts().get(partCount - 1);
	}

	@Override
	public void checkIds(VisibleElements visibleElements) {
		super.checkIds(visibleElements);
		
		// Call names keep pointedElements unset here; FunctionCall supplies it through
		// setPointedElements.
		boolean isIdOfFunctionCall = getOuterContainer() instanceof IFunctionCall;
		
		// Függvénynév külön ellenőrzést kap (a FunctionCall végzi)
		if (isIdOfFunctionCall) return;


		// Keresés

		pointedElements = visibleElements.findElements(this, IElementWithIdentifier.class, new ElementMatcher<IElementWithIdentifier>() {
			// Feltétel nélkül az összes néven nevezett elemet egyezőnek tekintjük
			@Override public boolean isMatch(IElementWithIdentifier element) { return true; }
		});


		// Egyezések megvizsgálása

		if (!pointedElements.hasMatchingElements()) {
			// Nem létező elem
			getRootElement().getProblems().add(new UnexistingElementProblem(this));

		} else if (!pointedElements.hasBestElement()) {
			// Nem egyértelmű, melyik elemre mutat
			getRootElement().getProblems().add(new AmbiguousIdProblem(this));
		}
		// Ha van legjobban megfelelő "egyező" elem, akkor minden rendben
	}


	@Deprecated
	public void setPointedElements(FoundElements<?> pointedElements) {
		// Called by FunctionCall.checkIds to hand over its lookup result for the callee name.
		this.pointedElements = pointedElements;
	}
	

	@Override
	public FoundElements<?> getPointedElements() {
		return pointedElements;
	}

	@Override
	public List<String> getPointedDocumentations() {
		// Requires pointedElements to be set, either by checkIds or by setPointedElements; it is
		// null before that. Entries come in this order: the block chain, then the best element,
		// then nulls up to partCount. With 3 parts, one chain block and a best element, the list
		// is [chain doc, element doc, null].
		List<String> result = new ArrayList<>(partCount);

		for (IBlockWithIdentifier pointedElement : pointedElements.getBestBlockChain()) {
			result.add(extractPointedDocumentation(pointedElement));
		}
		IElementWithIdentifier pointedElement = pointedElements.getBestElement();
		if (pointedElement != null) {
			result.add(extractPointedDocumentation(pointedElement));
		}

		while (result.size() != partCount) result.add(null); // A hiányzó részek null értéket kapnak

		return result;
	}

	private static String extractPointedDocumentation(IElementWithIdentifier pointedElement) {
		String pointedDocumentation;
		// Elements that are not documentable yield null, the same as a missing element.
		if (pointedElement != null && pointedElement instanceof IDocumentableElement) {
			pointedDocumentation = ((IDocumentableElement) pointedElement).getDocumentation();
		} else {
			pointedDocumentation = null;
		}
		return pointedDocumentation;
	}

}
