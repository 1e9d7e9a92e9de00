/*
 * Runs scripts through the same steps an editor uses, and turns the problems into strings that
 * tests compare as whole lists, so both which problems appear and their order are checked.
 */
package com.velvilia.cscriptanalyzer;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.headerprovider.ContainedHeadersProvider;
import com.velvilia.cscriptanalyzer.position.IPositionOffset;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.List;
import java.util.stream.Collectors;

/** Analyses scripts as an editor does: factory, editor contents, linkIncludes, checkSemantic. */
public final class TestScripts {
	/**
	 * Argument types are not checked here; tests that need that pass their own settings with true.
	 */
	public static final CScriptAnalyzerSettings SETTINGS = new CScriptAnalyzerSettings(false);
	
	private TestScripts() {
	}
	
	public static ITranslationUnit analyse(String code) throws Exception {
		return analyse(new TranslationUnitFactory(ContainedHeadersProvider.getInstance()), SETTINGS, code);
	}
	
	public static ITranslationUnit analyse(TranslationUnitFactory factory, CScriptAnalyzerSettings settings,
			String code) throws Exception {
		ITranslationUnit unit = factory.getTranslationUnit(settings,
				new CScript("script.c", CScriptType.EDITOR_CONTENTS), code);
		// Includes are linked before the semantic check, so that names declared in included
		// headers can resolve during it.
		factory.linkIncludes(unit);
		unit.checkSemantic();
		return unit;
	}
	
	/** Each problem of the unit and what it reaches as "TYPE line:column" (both counted from 0). */
	public static List<String> problems(IRootElement unit) {
		// A problem on the eighth line at the fifth column prints as, for example, SYNTAX_PROBLEM
		// 7:4; the list keeps the order that collectProblems gives.
		return unit.collectProblems().stream().map(problem -> {
			IPositionOffset offset = problem.getPosition().getOffset();
			return problem.getType() + " " + offset.getLineNumber() + ":" + offset.getCharacterInLine();
		}).collect(Collectors.toList());
	}
}
