/*
 * A checked exception with no message or fields beyond its serialization id.
 */
package com.velvilia.cscriptanalyzer.elements.others;

public class FaultyChildrenException extends Exception {
	private static final long serialVersionUID = 3947722727943075965L;
}
