package com.velvilia.cscriptanalyzer.cscript;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * the different types of CScript
 */
public enum CScriptType {
    STATIC_LINKED("internal/", "internal/.*", true, true, true, true),
    DOC_STANDARD_LIBRARY("[pubserver]/", "\\[pubserver\\]/stdlib.h", false, true, true, false),
    STANDARD_LIBRARY("[pubserver]/", "\\[pubserver\\]/stdlib.c", false, true, true, false),
    ALL_DOC_JAVA_INCLUDES("[pubserver]/", "\\[pubserver\\]/plugins.h", false, true, true, false),
    ALL_JAVA_INCLUDES("[pubserver]/", "\\[pubserver\\]/plugins.c", false, true, true, false),
    DOC_JAVA_INCLUDE("[pubserver]/plugin/", "\\[pubserver\\]/plugin/.*\\.h", false, true, true, false),
    JAVA_INCLUDE("[pubserver]/plugin/", "\\[pubserver\\]/plugin/.*", false, true, true, false),
    SCRIPT_LIBRARY("[pubserver]/", "\\[pubserver\\]/.*\\.h", false, true, true, false),
    /**
     * A null pattern means matchType never returns this type; it can only be assigned directly.
     */
    EDITOR_CONTENTS("", null, false, false, false, false),
    DUMMY("", null, false, false, false, false),
    BUILD_IN("", ".*", true, false, true, true);
    
    public final String prefix;
    private final Pattern recognitionPattern;
    public final boolean canHaveAdditionalElements;
    public final boolean canBeIncluded;
    public final boolean hasSourceFile;
    public final boolean internalHeader;
    
    /**
     * creates a type
     * 
     * @param prefix the prefix of a file name which depicts the type
     * @param recognitionPattern pattern which matches names of file of the type
     * @param canHaveAdditionalElements if additional elements can be defined inside such a file
     * @param canBeIncluded if such a file can be included by different files
     * @param hasSourceFile if file of this type have an accompanying source file
     * @param internalHeader if file of this type is an internal header
     */
    private CScriptType(String prefix, String recognitionPattern, boolean canHaveAdditionalElements,
            boolean canBeIncluded, boolean hasSourceFile, boolean internalHeader) {
        this.prefix = prefix;
        // Patterns are compiled once per constant; a null pattern stays null so that the type is
        // skipped during matching.
        this.recognitionPattern = recognitionPattern == null ? null : Pattern.compile(recognitionPattern);
        this.canHaveAdditionalElements = canHaveAdditionalElements;
        this.canBeIncluded = canBeIncluded;
        this.hasSourceFile = hasSourceFile;
        this.internalHeader = internalHeader;
    }
    
    /**
     * matches a script to a type
     * 
     * @param cScriptFullName the full name of the script (with path)
     * @return matching type (or null if no type matches)
     */
    public static CScriptType matchType(String cScriptFullName) {
        Objects.requireNonNull(cScriptFullName);
        
        // Because BUILD_IN matches ".*", this returns null only for names containing a line
        // terminator, which ".*" does not match without DOTALL.
        for (CScriptType currentType : CScriptType.values()) {
            if (currentType.recognitionPattern != null
                    && currentType.recognitionPattern.matcher(cScriptFullName).matches())
                return currentType;
        }
        
        return null;
    }
}
