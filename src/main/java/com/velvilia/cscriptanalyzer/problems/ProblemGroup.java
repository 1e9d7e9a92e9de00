/*
 * Fixed set of four groups a problem can be filed under.
 */
package com.velvilia.cscriptanalyzer.problems;

public enum ProblemGroup {
    GENERAL,
    INCLUDE,
    SYNTAX,
    SEMANTIC
}
