/*
 * An identifier part holding a fixed, non-empty name; it has no pattern, so getPattern gives null.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import java.util.Objects;
import java.util.regex.Pattern;

final class StringIdPart implements IIdPart {
    private final String name;


    /**
     * Null names throw NullPointerException and empty names IllegalArgumentException before the
     * field is set.
     */
    public StringIdPart(String name) {
        Objects.requireNonNull(name);
        if (name.isEmpty()) {
            throw new IllegalArgumentException("Part name cannot be empty!");
        }
        this.name = name;
    }


    @Override
    public boolean isRegex() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Pattern getPattern() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
