/*
 * An identifier part matched by a pattern rather than a name, so getName gives null and toString
 * shows the pattern's source.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import java.util.Objects;
import java.util.regex.Pattern;

final class RegexIdPart implements IIdPart {
    private final Pattern pattern;


    /**
     * The string is compiled here, so invalid regex syntax throws PatternSyntaxException at
     * construction.
     */
    public RegexIdPart(String pattern) {
        this(Pattern.compile(Objects.requireNonNull(pattern)));
    }


    public RegexIdPart(Pattern pattern) {
        this.pattern = Objects.requireNonNull(pattern);
    }


    @Override
    public boolean isRegex() {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Pattern getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
