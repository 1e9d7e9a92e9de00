package com.velvilia.cscriptanalyzer.problems;

/**
 * Two severity levels a problem can carry: error or warning.
 */
public enum ProblemLevel {
    ERROR,
    WARNING
}
