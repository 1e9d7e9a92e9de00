/*
 * Enumerates every kind of problem the analyzer can report and fixes for each a group (general,
 * include, syntax or semantic) and a level (error or warning). A problem object names one constant
 * through getType, so its group and level come from here and never vary per instance. Of the 31
 * kinds, 10 are warnings, and the constants are listed group by group, so ordinal order also sorts
 * them by group.
 */
package com.velvilia.cscriptanalyzer.problems;

public enum ProblemType {
    PARSE_ERROR(ProblemGroup.GENERAL, ProblemLevel.ERROR),
    INCLUDE_PARSE_PROBLEM(ProblemGroup.INCLUDE, ProblemLevel.ERROR),
    INCLUDE_NOT_FOUND(ProblemGroup.INCLUDE, ProblemLevel.ERROR),
    INCORRECT_INCLUDE_TYPE(ProblemGroup.INCLUDE, ProblemLevel.ERROR),
    /**
     * The only include kind that is a warning; the other three include kinds are errors.
     */
    ERRORS_IN_INCLUDE(ProblemGroup.INCLUDE, ProblemLevel.WARNING),
    SYNTAX_PROBLEM(ProblemGroup.SYNTAX, ProblemLevel.ERROR),
    UNSUPPORTED_ELEMENT(ProblemGroup.SYNTAX, ProblemLevel.ERROR),
    UNCLOSED_COMMENT(ProblemGroup.SYNTAX, ProblemLevel.WARNING),
    UNKNOWN_PRAGMA(ProblemGroup.SYNTAX, ProblemLevel.WARNING),
    INCORRECT_PRAGMA_VARIABLE_NAME(ProblemGroup.SYNTAX, ProblemLevel.ERROR),
    UNEXISTING_ELEMENT(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    MAYBE_UNEXISTING_ELEMENT(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    NO_MATCHING_FUNCTION(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    AMBIGUOUS_ID(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    AMBIGUOUS_CALL(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    NOT_AN_ARRAY(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    /**
     * These three type-mismatch kinds are warnings, while the initializer-list and array-size
     * checks after them are errors.
     */
    INCORRECT_TYPES_IN_EXPRESSION(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    INCORRECT_TYPE_IN_INITIALIZATION(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    INCORRECT_RETURN_TYPE(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    MISMATCH_ON_INITIALIZER_LIST(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    ARRAY_SIZE_NOT_INTEGER(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    ARRAY_SIZE_NOT_POSITIVE(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    DUPLICATED_VARIABLE(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    DUPLICATED_FUNCTION(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    HOMONYM(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    MAY_NOT_RETURN(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    NEVER_RETURNS(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    INFINITE_LOOP(ProblemGroup.SEMANTIC, ProblemLevel.ERROR),
    NON_LOOPING_LOOP(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    UNREACHABLE_CODE(ProblemGroup.SEMANTIC, ProblemLevel.WARNING),
    BREAK_OUTSIDE_LOOP(ProblemGroup.SEMANTIC, ProblemLevel.ERROR);

    /**
     * Public and final, set once per constant by the constructor.
     */
    public final ProblemGroup group;
    public final ProblemLevel level;

    ProblemType(ProblemGroup group, ProblemLevel level) {
        this.group = group;
        this.level = level;
    }
}
