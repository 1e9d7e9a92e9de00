/*
 * Lists the base type keywords, each with whether it is numeric and whether it is integral;
 * TypeFactory finds them by rawName.
 */
package com.velvilia.cscriptanalyzer.elements.types;

public enum BaseTypeEnum
{
	VOID("void", false, false),
	INT("int", true, true),
	SHORT("short", true, true),
	LONG("long", true, true),
	FLOAT("float", true, false),
	REAL("real", true, false),
	CHAR("char", true, true);
	
	/**
	 * This is the key in TypeFactory's lookup map, so each value must be unique.
	 */
	public final String rawName;
	
	public final boolean number;
	public final boolean integer;
	
	private BaseTypeEnum(String rawName, boolean number, boolean integer)
	{
		this.rawName = rawName;
		this.number = number;
		this.integer = integer;
	}
}
