/*
 * Represents one segment of a possibly qualified identifier and keeps that segment's source text.
 * Each IdPart must be the direct child of an IIdElement. All lookup queries read the parent's
 * pointed elements, which must already have been computed; otherwise an IllegalStateException is
 * thrown. Which best match belongs to a segment depends on where the segment sits in the parent's
 * list of parts.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdPartElement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;

public class IdPart extends AbstractCodeElement implements IIdPartElement {

	/**
	 * Raw source text of the name node, exactly as written.
	 */
	private final String name;

	//**********//**********//**********//

	public IdPart(IContainer parent, CPPASTName nameNode) throws InterruptedException {
		super(parent, nameNode);
		
		name = nameNode.getRawSignature();
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Position getPositionOfName() {
		return getPosition();
	}

	@Override
	public boolean isRegex() {
		return false;
	}

	@Override
	public Pattern getPattern() {
		return null;
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		// The main part is the name, which covers the whole element.
		return Arrays.asList(getPositionOfName());
	}

	@Override
	public IIdElement getIdElement() {
		IContainer parent = getParent();
		// Lookups are only meaningful through the owning identifier, so any other parent, or no
		// parent, is rejected right away.
		if(parent == null || !(parent instanceof IIdElement)) {
			throw new IllegalStateException("Object of class '" + IIdPartElement.class.getSimpleName() +
					"' has not immediate parent of class '" + IIdElement.class.getSimpleName() + "'!");
		}
		return (IIdElement) parent;
	}
	
	@Override
	public boolean hastMatchingElements() {
		// The answer is taken from the whole identifier's lookup result, so every part of the same
		// identifier returns the same value.
		IIdElement idElement = getIdElement();
		FoundElements<?> pointedElements = getPointedElements(idElement);
		return pointedElements.hasMatchingElements();
	}

	@Override
	public boolean hastBestMatchingElement() {
		IIdElement idElement = getIdElement();
		FoundElements<?> pointedElements = getPointedElements(idElement);
		return pointedElements.hasBestMatchingElement();
	}

	@Override
	public List<? extends IElementWithIdentifier> getBestMatchingElements() {
		IIdElement idElement = getIdElement();
		// The last part gets the identifier's own best matches, and an earlier part gets the best
		// ancestor at its own index. With three parts, index 2 returns the best matching elements
		// and index 0 returns getBestAncestors().get(0).
		int partNumber = idElement.getParts().indexOf(this);
		FoundElements<?> pointedElements = getPointedElements(idElement);
		if(idElement.getPartCount() == partNumber + 1) {
			return (List<? extends IElementWithIdentifier>) pointedElements.getBestMatchingElements();
		} else {
			return Arrays.asList(pointedElements.getBestAncestors().get(partNumber));
		}
	}

	private static FoundElements<?> getPointedElements(IIdElement idElement) {
		FoundElements<?> pointedElements = idElement.getPointedElements();
		if(pointedElements == null) {
			throw new IllegalStateException("Pointed elements are not calculated yet!");
		}
		return pointedElements;
	}
	
	//**********//**********//**********//**********// IStatement interface
	
	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		// Reaching an identifier part lets control flow continue past it (LEAVE).
		return new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE);
	}

}
