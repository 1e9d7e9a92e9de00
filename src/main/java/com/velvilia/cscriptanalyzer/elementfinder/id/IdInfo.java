/*
 * Splits an identifier string on "::" into plain string parts, records whether it started with
 * "::", and turns those parts into Id objects. The constructor must split first, then decide
 * globality, then drop the leading empty part of a global id, because that last step needs the
 * flag. createSimpleId makes every part a name, while createRegexId keeps all but the last as
 * names and uses a pattern for the last one.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import com.velvilia.cscriptanalyzer.cscript.CScript;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

public class IdInfo {
    private final boolean global;
    private final String[] parts;
    private final int beginningOffset;
    private final CScript cScript;


    public IdInfo(String idAsString, int beginningOffset, CScript cScript) {
        Objects.requireNonNull(idAsString);
        String[] idPartsAsStrings = splitId(idAsString);
        this.global = checkIfIsGlobal(idPartsAsStrings);
        this.parts = createPartArray(global, idPartsAsStrings);
        this.beginningOffset = beginningOffset;
        this.cScript = cScript;
    }

    /**
     * "::" is handled directly because String.split gives an empty array for it; two empty parts
     * make it a global id whose only part is empty.
     */
    private static String[] splitId(String idAsString) {
        if (idAsString.equals("::")) {
            return new String[] { "", "" };
        }

        String[] result = idAsString.split("::");

        // split drops the trailing empty part, so add it back
        if (idAsString.endsWith("::")) {
            // For example "a::b::" splits to [a, b] and becomes [a, b, ""], keeping the unfinished
            // last part.
            String[] newResult = new String[result.length + 1];
            System.arraycopy(result, 0, newResult, 0, result.length);
            newResult[result.length] = "";
            result = newResult;
        }

        return result;
    }

    private static boolean checkIfIsGlobal(String[] idPartsAsStrings) {
        // A single part is never global, even the empty one from "", while "::a" splits to ["", a]
        // and is global with parts [a].
        if (!(idPartsAsStrings.length == 1) && idPartsAsStrings[0].isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }

    private static String[] createPartArray(boolean isGlobal, String[] idPartsAsStrings) {
        String[] result;

        if (isGlobal) {
            result = Arrays.copyOfRange(idPartsAsStrings, 1, idPartsAsStrings.length);
        }
        else {
            result = idPartsAsStrings;
        }

        return result;
    }

    public boolean isGlobal() {
        return global;
    }

    public String[] getParts() {
        return parts;
    }

    public String[] getPartsButLast() {
        return Arrays.copyOfRange(parts, 0, parts.length - 1);
    }

    public String getLastPart() {
        return parts[parts.length - 1];
    }

    /**
     * Every part becomes a StringIdPart, so an empty part, as from "a::" or "", makes this throw
     * IllegalArgumentException.
     */
    public Id createSimpleId() {
        return new Id(global, Arrays.asList(getParts()), beginningOffset, cScript);
    }

    /**
     * The last part, possibly empty, is replaced by the pattern: "a::b" gives the name a followed
     * by the regex.
     */
    public Id createRegexId(String lastPartRegex) {
        return new Id(global, Arrays.asList(getPartsButLast()), lastPartRegex,
                beginningOffset, cScript);
    }

    public Id createRegexId(Pattern lastPartRegex) {
        return new Id(global, Arrays.asList(getPartsButLast()), lastPartRegex,
                beginningOffset, cScript);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        for (String part : parts) {
            result.append("::").append(part);
        }

        if (!global) {
            result.delete(0, 2);
        }

        result.append(" with beginning at offset ").append(beginningOffset);

        return result.toString();
    }
}
