package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.List;

/**
 * At the root of the hierarchy tree. The elements directly inside are not assigned to
 * any sequence point
 * This is a wrapper for the elements in one file
 */
public interface IRootElement extends IContainer, ICodeElement {

    /**
     * This is the translation unit rootSubelemets
     * @return
     */
    List<IRootElement> getRootElements();

    List<IRootElement> collectRootElements();

    /**
     * Including scripts are kept in a list, so one file may be included by several scripts.
     */
    void addIncludingCScript(CScript includingCScript);

    List<CScript> getIncludingCScripts();

    CScriptAnalyzerSettings getSettings();

    CScript getSourceFile();

    List<Problem> getProblems();

    boolean hasProblems();

    boolean hasProblemsWithIncludes();

    List<Problem> collectProblems();

    boolean areIncludesCreated();

    @Deprecated
    void createIncludes(TranslationUnitFactory factory) throws InterruptedException;

    /**
     * Checking may be interrupted, so callers must handle or propagate InterruptedException.
     */
    void checkSemantic() throws InterruptedException;
}
