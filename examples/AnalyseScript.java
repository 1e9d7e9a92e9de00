import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.headerprovider.ContainedHeadersProvider;
import com.velvilia.cscriptanalyzer.position.IPositionOffset;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.nio.file.Files;
import java.nio.file.Path;

/** Analyses the script file named on the command line and prints each problem with its line and column. */
public class AnalyseScript {
	public static void main(String[] args) throws Exception {
		Path script = Path.of(args[0]);
		CScriptAnalyzerSettings settings = new CScriptAnalyzerSettings(true);
		TranslationUnitFactory factory = new TranslationUnitFactory(ContainedHeadersProvider.getInstance());
		ITranslationUnit unit = factory.getTranslationUnit(settings,
				new CScript(script.getFileName().toString(), CScriptType.EDITOR_CONTENTS), Files.readString(script));
		factory.linkIncludes(unit);
		unit.checkSemantic();
		for (Problem problem : unit.collectProblems()) {
			IPositionOffset offset = problem.getPosition().getOffset();
			// Lines and columns are counted from 0 by the library and printed from 1.
			System.out.println(problem.getCScript().getFullName() + ":" + (offset.getLineNumber() + 1) + ":"
					+ (offset.getCharacterInLine() + 1) + ": " + problem.getType().level + " " + problem.getType());
		}
	}
}
