/*
 * Maps each C++ aggregate kind to its default member access: private for class, public for struct
 * and union.
 */
package com.velvilia.cscriptanalyzer.elements.enums;

public enum ClazzType {

	CLASS(AccessModifier.PRIVATE), STRUCT(AccessModifier.PUBLIC), UNION(AccessModifier.PUBLIC);
	
	public final AccessModifier defaultAccessModifier;
	
	private ClazzType(AccessModifier defaultAccessModifier) {
		this.defaultAccessModifier = defaultAccessModifier;
	}
	
}
