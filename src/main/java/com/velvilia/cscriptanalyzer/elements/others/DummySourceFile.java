/*
 * A CScript created from just a name, with its type fixed to CScriptType.DUMMY.
 */
package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;

public class DummySourceFile extends CScript {
	public DummySourceFile(String name) {
		super(name, CScriptType.DUMMY);
	}
}
