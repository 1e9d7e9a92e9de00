/*
 * Access keywords, each with its source label and an accessible flag.
 */
package com.velvilia.cscriptanalyzer.elements.enums;

public enum AccessModifier {

	PUBLIC("public", true), PROTECTED("protected", false), PRIVATE("private", false), NA(null, true);
	
	public final String visibilityLabel;
	public final boolean accessible; // default public and others accessible
	
	private AccessModifier(String visibilityLabel, boolean accessible) {
		this.visibilityLabel = visibilityLabel;
		this.accessible = accessible;
	}
	
	/**
	 * Returns the first constant, in declaration order, whose label starts codeString, so
	 * "protected:" gives PROTECTED; NA is never returned, and unmatched text gives null.
	 */
	public static AccessModifier findVisiblityLabel(String codeString) {
		for (AccessModifier v : AccessModifier.values()) {
			if (v.visibilityLabel != null && codeString.startsWith(v.visibilityLabel)) {
				return v;
			}
		}
		return null;
	}

}
