/*
 * Keeps one root element per settings object, holding the translation units parsed from the
 * built-in headers. getInstance fetches or creates the instance under a class-wide lock, then,
 * outside the lock, works through a to-do list of header scripts, reserving each one, parsing it
 * and marking it done. Provider and parse failures are recorded as problems on this root rather
 * than thrown, and a header that parses with problems adds an ErrorsInIncludeProblem. Semantic
 * checking of the sub-units runs at most once per instance.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.others.DummySourceFile;
import com.velvilia.cscriptanalyzer.headerprovider.ContainedHeadersProvider;
import com.velvilia.cscriptanalyzer.headerprovider.HeaderProvider;
import com.velvilia.cscriptanalyzer.headerprovider.HeaderProviderException;
import com.velvilia.cscriptanalyzer.position.DummyPosition;
import com.velvilia.cscriptanalyzer.problems.general.ParseErrorProblem;
import com.velvilia.cscriptanalyzer.problems.include.ErrorsInIncludeProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;
import com.velvilia.cscriptanalyzer.utils.todolist.ToDoList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.core.runtime.CoreException;

public class BuildInHeaders extends AbstractRootElement implements IRootElement{
	
	/**
	 * Shared by every instance and every settings object; it is built once, when the class loads,
	 * from the contained header provider.
	 */
	private static final TranslationUnitFactory translationUnitFactory;
	
	static {
		HeaderProvider headerProvider = ContainedHeadersProvider.getInstance();
		translationUnitFactory = new TranslationUnitFactory(headerProvider);
	}
	
	/**
	 * Lookup depends on the settings' equals and hashCode. Every access holds the class lock,
	 * either through the synchronized block or through the static synchronized methods.
	 */
	private static Map<CScriptAnalyzerSettings, BuildInHeaders> instances = new HashMap<>();
	
	public static BuildInHeaders getInstance(CScriptAnalyzerSettings settings) throws InterruptedException {
		Objects.requireNonNull(settings);
		BuildInHeaders result = null;
		synchronized(BuildInHeaders.class) {
			result = instances.get(settings);
			if(result == null) {
				result = new BuildInHeaders(settings);
				instances.put(settings, result);
			}
		}
		// Runs outside the class lock on every call, so a later call also processes any scripts
		// that have not yet been reserved.
		result.createRemainingTranslationUnits();
		return result;
	}
	
	public static synchronized void clearInstance(CScriptAnalyzerSettings settings) {
		// Once removed, the next getInstance with these settings builds a new instance and parses
		// the headers again.
		instances.remove(settings);
	}
	
	public static synchronized void clearAllInstances() {
		instances.clear();
	}
	
	
	private final CScriptAnalyzerSettings settings;
	private boolean semanticChecked = false;
	private boolean includesCreated = false;
	
	private final ToDoList<CScript> cScriptToDoList;

	private BuildInHeaders(CScriptAnalyzerSettings settings) throws InterruptedException {
		super(new DummySourceFile("Build-in headers"));
		this.settings = settings;
		// The to-do list is filled once, at construction. After a provider failure it starts empty
		// and nothing is parsed.
		cScriptToDoList = new ToDoList<>(listTranslationUnits());
	}
	
	private List<CScript> listTranslationUnits(){
		HeaderProvider headerProvider = ContainedHeadersProvider.getInstance();
		try {
			return headerProvider.getHeadersByType(CScriptType.BUILD_IN);
		} catch (HeaderProviderException e) {
			// The failure is kept as a problem on this root, and an empty list lets construction
			// finish.
			getProblems().add(new ParseErrorProblem(this, e));
			return new LinkedList<>();
		}
	}
	
	private void createRemainingTranslationUnits() throws InterruptedException {
		for(;;) {
			CScript cScript = cScriptToDoList.reserveNext();
			// A null from reserveNext means no script is left to reserve, which ends the loop.
			if(cScript == null) {
				break;
			}
			try {
				createTranslationUnit(cScript);
			} finally {
				// Marking as done in finally means a script is not left reserved when parsing
				// throws InterruptedException.
				cScriptToDoList.markAsDone(cScript);
			}
		}
	}
	
	private void createTranslationUnit(CScript cScript) throws InterruptedException {
		try {
			ITranslationUnit translationUnit = translationUnitFactory.getTranslationUnit(settings, cScript);
			addSubElement(translationUnit);
			// Records this root's source file as an includer of the new unit.
			translationUnit.addIncludingCScript(getSourceFile());
			if(translationUnit.hasProblems()) {
				getProblems().add(new ErrorsInIncludeProblem(getSourceFile(), cScript, new DummyPosition()));
			}
		} catch (CoreException | HeaderProviderException e) {
			getProblems().add(new ParseErrorProblem(this, e));
		}
	}

	@Override
	public String getName() {
		return "<build-in headers>";
	}
	
	@Override
	public boolean hasFreeAccessToSubelements() {
		return false;
	}

	@Override
	public boolean hasProblemsWithIncludes() {
		// Every problem on this root, including parse errors, counts as an include problem.
		return hasProblems();
	}

	@Override
	public boolean areIncludesCreated() {
		return includesCreated;
	}

	@Override
	@Deprecated
	public void createIncludes(TranslationUnitFactory translationUnitFactory) {
		// Only sets the flag; the units themselves are created through getInstance.
		includesCreated = true;
	}

	@Override
	public void checkSemantic() throws InterruptedException {
		// The lock and the flag, which is set before the loop, keep repeated or concurrent calls
		// from checking again. Because the flag is already set, a run cut short by
		// InterruptedException is not retried.
		synchronized(this) {
			if(!semanticChecked) {
				semanticChecked = true;
				for(IRootElement rootElement : getSubElements(IRootElement.class)) {
					rootElement.checkSemantic();
				}
			}
		}
	}

	@Override
	public CScriptAnalyzerSettings getSettings() {
		return settings;
	}

}
