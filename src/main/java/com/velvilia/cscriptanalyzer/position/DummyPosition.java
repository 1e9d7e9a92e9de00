/*
 * A Position whose two constructor arguments are both fixed at zero.
 */
package com.velvilia.cscriptanalyzer.position;

public class DummyPosition extends Position {
	public DummyPosition() {
		super(0,0);
	}
}
