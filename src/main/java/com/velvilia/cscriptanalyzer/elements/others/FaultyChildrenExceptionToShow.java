package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.position.IPosition;

/** This can be passed on in the tree because it has a {@link IPosition} to be displayed. */
public class FaultyChildrenExceptionToShow extends FaultyChildrenException {
	private static final long serialVersionUID = -4274047335215257467L;
	private final IPosition position;

	public FaultyChildrenExceptionToShow(final IElement elem) {
		// The position is taken at construction, so it stays available wherever the exception
		// travels. elem must not be null.
		this.position = elem.getPosition();
	}

	public IPosition getPosition() {
		return this.position;
	}
}
