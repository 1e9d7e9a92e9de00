/*
 * Parses CScript source with the CDT GNU C++ parser into translation units and caches them per
 * settings object. Both getTranslationUnit overloads look up a cache, reserve the script's entry,
 * get the code, and hand off to createNew. createNew parses the code and then either stores the
 * result under the reservation or drops the reservation on failure. Built-in and statically linked
 * types share a static map across all factory instances; the other include and library types use a
 * per-instance dynamic map. linkIncludes walks include links from a unit and from the built-in
 * headers, and removeFromDynamicCache evicts a unit together with every cached unit that includes
 * it, transitively.
 */
package com.velvilia.cscriptanalyzer;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.classes.BuildInHeaders;
import com.velvilia.cscriptanalyzer.elements.classes.TranslationUnit;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.headerprovider.HeaderProvider;
import com.velvilia.cscriptanalyzer.headerprovider.HeaderProviderException;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;
import com.velvilia.cscriptanalyzer.utils.cache.Cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.gnu.cpp.GPPLanguage;
import org.eclipse.cdt.core.index.IIndex;
import org.eclipse.cdt.core.parser.DefaultLogService;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.IncludeFileContentProvider;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.index.EmptyCIndex;
import org.eclipse.core.runtime.CoreException;

public class TranslationUnitFactory {
	private final HeaderProvider headerProvider;
	
	/**
	 * Static, so every factory instance sees the same entries; getCache also locks this map so
	 * that its check-then-put step is atomic.
	 */
	private final static Map<CScriptAnalyzerSettings, Cache<CScript, ITranslationUnit>>
		staticCScriptsCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Per instance, so two factories never share dynamic entries.
	 */
	private final Map<CScriptAnalyzerSettings, Cache<CScript, ITranslationUnit>>
		dynamicCScriptsCache = Collections.synchronizedMap(new HashMap<>());
	
	/**
	 * The provider may be null, in which case only the overload that takes source code can be
	 * used.
	 */
	public TranslationUnitFactory(HeaderProvider headerProvider) {
		this.headerProvider = headerProvider;
	}
	
	/**
	 * Reads the code through the header provider and returns null if the provider has no contents
	 * for the script.
	 */
	public ITranslationUnit getTranslationUnit(
			CScriptAnalyzerSettings settings,
			CScript cScript)
			throws CoreException, HeaderProviderException, InterruptedException {
		if (headerProvider == null)
			throw new IllegalStateException("Header provider cannot be null to use this method!");
		Objects.requireNonNull(settings);
		Objects.requireNonNull(cScript);
		if (cScript.getType() == CScriptType.EDITOR_CONTENTS)
			throw new IllegalArgumentException("Type of cScript must be different than "
					+ CScriptType.EDITOR_CONTENTS + "!");
		Cache<CScript, ITranslationUnit> cache = getCache(settings, cScript.getType());
		// A non-null result is a finished unit, returned at once; on null, every path below ends
		// in either putReserved or removeReservation.
		ITranslationUnit translationUnit = cache.getOrReserve(cScript);
		if (translationUnit != null)
			return translationUnit;
		
		String cScriptCode;
		try {
			cScriptCode = headerProvider.getHeaderContents(cScript);
			// The reservation is released before returning null so the entry does not stay
			// reserved.
			if (cScriptCode == null) {
				cache.removeReservation(cScript);
				return null;
			}
		} catch (Exception e) {
			cache.removeReservation(cScript);
			throw e;
		}
		
		return createNew(cache, settings, cScript, cScriptCode);
	}
	
	/**
	 * Takes its text from the caller and never touches headerProvider, so it works with a null
	 * provider; getCache gives a fresh cache for this type, so each call parses anew.
	 */
	public ITranslationUnit getTranslationUnit(
			CScriptAnalyzerSettings settings,
			CScript cScript,
			String cScriptSourceCode)
			throws CoreException, InterruptedException {
		Objects.requireNonNull(settings);
		Objects.requireNonNull(cScript);
		Objects.requireNonNull(cScriptSourceCode);
		if (cScript.getType() != CScriptType.EDITOR_CONTENTS)
			throw new IllegalArgumentException("CScript must have type "
					+ CScriptType.EDITOR_CONTENTS + "!");
		Cache<CScript, ITranslationUnit> cache = getCache(settings, cScript.getType());
		try {
			// The return value is ignored; the call is made only for the reservation that
			// createNew then fills or removes.
			cache.getOrReserve(cScript);
		} catch (InterruptedException e) {
			//do nothing
		}
		
		return createNew(cache, settings, cScript, cScriptSourceCode);
	}
	
	/**
	 * The caller must already hold the reservation for cScript in this cache.
	 */
	private static ITranslationUnit createNew(
			Cache<CScript, ITranslationUnit> cache,
			CScriptAnalyzerSettings settings,
			CScript cScript,
			String cScriptSourceCode)
			throws CoreException, InterruptedException {
		ITranslationUnit translationUnit;
		try {
			IASTTranslationUnit iastTranslationUnit =
					createIASTTranslationUnit(cScriptSourceCode);
			translationUnit = new TranslationUnit(
					settings,
					cScript,
					iastTranslationUnit);
		} catch (Exception e) {
			cache.removeReservation(cScript);
			throw e;
		}
		
		// Reached only after construction succeeded, so every reservation is either filled here or
		// removed in the catch above.
		cache.putReserved(cScript, translationUnit);
		return translationUnit;
	}
	
	/**
	 * Parses the text on its own, with an empty file name, no macros, no include paths, an
	 * empty-files include provider and an empty index, so the AST holds no declarations from
	 * included files.
	 */
	private static IASTTranslationUnit createIASTTranslationUnit(String code)
			throws CoreException {
		FileContent fileContent = FileContent.create("", code.toCharArray());
		IScannerInfo scanInfo = new ScannerInfo(new HashMap<>(), new String[0]);
		IncludeFileContentProvider fileCreator = IncludeFileContentProvider.getEmptyFilesProvider();
		IIndex index = EmptyCIndex.INSTANCE;
		int options = 0;
		IParserLogService log = new DefaultLogService();

		GPPLanguage defaultGPPLanguage = GPPLanguage.getDefault();
		return defaultGPPLanguage.getASTTranslationUnit(
				fileContent, scanInfo, fileCreator, index, options, log);
	}
	
	/**
	 * Both walks share one visited set, so an element reached from the unit is not processed again
	 * when walking from the built-in headers.
	 */
	public void linkIncludes(ITranslationUnit translationUnit)
			throws InterruptedException {
		Objects.requireNonNull(translationUnit);
		CScriptAnalyzerSettings settings = translationUnit.getSettings();
		Set<IRootElement> set = new HashSet<>();
		completeIncludes(set, translationUnit);
		completeIncludes(set, BuildInHeaders.getInstance(settings));
	}
	
	private void completeIncludes(Set<IRootElement> set, IRootElement rootElement)
			throws InterruptedException {
		// Elements that already have includes are skipped, and so are their subtrees.
		if (rootElement.areIncludesCreated())
			return;
		if (set.contains(rootElement))
			return;
		
		// Marking before recursing stops cycles: if A includes B and B includes A, the second
		// visit to A returns at the set check.
		set.add(rootElement);
		// Includes are created before getRootElements is read, so the loop sees the links just
		// built.
		rootElement.createIncludes(this);
		for (IRootElement dependentTranslationUnit :
				rootElement.getRootElements()) {
			completeIncludes(set, dependentTranslationUnit);
		}
	}
	
	public HeaderProvider getHeaderProvider() {
		return headerProvider;
	}
	
	public static void prepare(CScriptAnalyzerSettings settings)
			throws InterruptedException {
		//initialize build-in headers cache
		BuildInHeaders.getInstance(settings);
	}
	
	/**
	 * Remove cached CScript with given type from the dynamic cache.
	 * Other cached CScripts that depend on the removed CScript are also removed,
	 * and so on.
	 * 
	 * @param waitForCreated if value is true then it will wait until CScript
	 * will be created if it is reserved at the moment, else it will removed
	 * just reservation and will don't wait for creation of the CScript.
	 * @return true if CScript was cached and then successfully removed.
	 */
	public boolean removeFromDynamicCache(CScriptAnalyzerSettings settings, CScript cScript, boolean waitForCreated) throws InterruptedException {
		Objects.requireNonNull(settings);
		Objects.requireNonNull(cScript);
		// Only the seven dynamic types are accepted; static types, EDITOR_CONTENTS and DUMMY are
		// not held in the dynamic map.
		if (!isInDynamicCache(cScript.getType()))
			throw new IllegalArgumentException("Illegal cScript type.");
		
		// Breadth-first walk over "included by" edges: if B includes A and C includes B, removing
		// A queues B, then C, and all three are passed to removeAll.
		Set<CScript> cScriptsToRemove = new HashSet<>();
		Queue<CScript> cScriptsToCheck = new LinkedList<>();
		cScriptsToCheck.add(cScript);
		Cache<CScript, ITranslationUnit> cache = getCache(settings, cScript.getType());
		while (!cScriptsToCheck.isEmpty()) {
			CScript cScriptToCheck = cScriptsToCheck.poll();
			if (cScriptsToRemove.contains(cScriptToCheck))
				continue;
			cScriptsToRemove.add(cScriptToCheck);
			// When tryToGet gives null, the script is still removed but its includers are not
			// followed.
			ITranslationUnit translationUnitToCheck = cache.tryToGet(cScriptToCheck);
			if (translationUnitToCheck != null)
				cScriptsToCheck.addAll(translationUnitToCheck.getIncludingCScripts());
		}
		return cache.removeAll(cScriptsToRemove, waitForCreated);
	}
	
	/**
	 * The cache is replaced rather than cleared, so a Cache object already handed out stays
	 * unchanged while new lookups get an empty one; false matches what getCache builds for dynamic
	 * types.
	 */
	public void clearDynamicCache(CScriptAnalyzerSettings settings) {
		dynamicCScriptsCache.put(settings, new Cache<>(false));
	}
	
	public void clearWholeDynamicCache() {
		dynamicCScriptsCache.clear();
	}
	
	/**
	 * Resets the built-in headers and the static cache for these settings; because the map is
	 * static, every factory instance is affected.
	 */
	public static void clearGlobalCache(CScriptAnalyzerSettings settings) {
		BuildInHeaders.clearInstance(settings);
		staticCScriptsCache.put(settings, new Cache<>(true));
	}
	
	public static void clearWholeGlobalCache() {
		BuildInHeaders.clearAllInstances();
		staticCScriptsCache.clear();
	}
	
	/**
	 * Example: a JAVA_INCLUDE script with settings S routes to dynamicCScriptsCache; the first
	 * call for S stores a new Cache(false), and later calls return that same object.
	 */
	private Cache<CScript, ITranslationUnit> getCache(
			CScriptAnalyzerSettings settings,
			CScriptType cScriptType) {
		Map<CScriptAnalyzerSettings, Cache<CScript, ITranslationUnit>> cacheMap;
		switch (cScriptType) {
		case BUILD_IN:
		case STATIC_LINKED:
			cacheMap = staticCScriptsCache;
			break;
		case ALL_DOC_JAVA_INCLUDES:
		case ALL_JAVA_INCLUDES:
		case DOC_JAVA_INCLUDE:
		case DOC_STANDARD_LIBRARY:
		case JAVA_INCLUDE:
		case SCRIPT_LIBRARY:
		case STANDARD_LIBRARY:
			cacheMap = dynamicCScriptsCache;
			break;
		case EDITOR_CONTENTS:
			//these cScripts get a fresh cache each time, so nothing is kept
		case DUMMY:
			return new Cache<>(true);
		default:
			// Reached only for a type missing from every case above.
			throw new IllegalArgumentException();
		}
		
		// Collections.synchronizedMap uses the map itself as its lock, so holding it here keeps
		// two threads from storing separate caches for the same settings.
		synchronized (cacheMap) {
			Cache<CScript, ITranslationUnit> cacheForSettings =
					cacheMap.get(settings);
			if (cacheForSettings == null) {
				cacheForSettings = new Cache<>(isInStaticCache(cScriptType));
				cacheMap.put(settings, cacheForSettings);
			}
			return cacheForSettings;
		}
	}
	
	private static boolean isInStaticCache(CScriptType cScriptType) {
		//if cScript is not in dynamic cache then it belongs to the static cache
		if (isInDynamicCache(cScriptType))
			return false;
		return true;
	}
	
	/**
	 * This list must match the dynamic cases in getCache, since isInStaticCache and
	 * removeFromDynamicCache depend on it.
	 */
	private static boolean isInDynamicCache(CScriptType cScriptType) {
		if (cScriptType == CScriptType.ALL_DOC_JAVA_INCLUDES
				|| cScriptType == CScriptType.ALL_JAVA_INCLUDES
				|| cScriptType == CScriptType.DOC_JAVA_INCLUDE
				|| cScriptType == CScriptType.DOC_STANDARD_LIBRARY
				|| cScriptType == CScriptType.JAVA_INCLUDE
				|| cScriptType == CScriptType.SCRIPT_LIBRARY
				|| cScriptType == CScriptType.STANDARD_LIBRARY)
			return true;
		return false;
	}
}
