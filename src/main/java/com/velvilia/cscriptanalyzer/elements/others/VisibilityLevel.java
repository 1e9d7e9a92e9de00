package com.velvilia.cscriptanalyzer.elements.others;

public enum VisibilityLevel {
	HIERARCHIC(true, false), ALWAYS(true, true), FROM_INSIDE(false, false);

	/**
	 * Shows if an element is visible from outside the container where its
	 * declaration is located.
	 */
	public final boolean visibleFromOutside;

	/**
	 * Only ALWAYS is transparent; FROM_INSIDE is neither transparent nor visible from outside.
	 */
	public final boolean transparent;

	private VisibilityLevel(boolean visibleFromOutside, boolean transparent) {
		this.visibleFromOutside = visibleFromOutside;
		this.transparent = transparent;
	}
}
