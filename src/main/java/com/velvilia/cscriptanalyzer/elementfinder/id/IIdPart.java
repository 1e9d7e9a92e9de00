/*
 * One identifier part, given either as an exact name or as a regex.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import java.util.regex.Pattern;

public interface IIdPart {
    boolean isRegex();
    String getName();
    Pattern getPattern();
}
