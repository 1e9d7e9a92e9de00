/*
 * Builds an identifier from an ordered list of parts: each given name becomes a StringIdPart, and
 * the constructors taking a last-part pattern then append one RegexIdPart after the names. Each
 * public constructor delegates to a private one that presizes the list to the final part count and
 * adds the names. The global flag, offset and script are fixed at construction, while getParts
 * hands out the internal list itself.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import com.velvilia.cscriptanalyzer.cscript.CScript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public class Id implements IId {
    private final boolean global;
    private final List<IIdPart> parts;
    private final int beginningOffset;
    private final CScript cScript;


    /**
     * Names are added first and the regex part last, so the list is sized one above partNames; an
     * invalid pattern string fails in Pattern.compile.
     */
    public Id(boolean global, Collection<String> partNames, String lastPartPattern,
            int beginningOffset, CScript cScript) {
        this(global, partNames.size() + 1, partNames, beginningOffset, cScript);
        parts.add(new RegexIdPart(lastPartPattern));
    }

    public Id(boolean global, Collection<String> partNames, Pattern lastPartPattern,
            int beginningOffset, CScript cScript) {
        this(global, partNames.size() + 1, partNames, beginningOffset, cScript);
        parts.add(new RegexIdPart(lastPartPattern));
    }

    public Id(boolean global, Collection<String> partNames, int beginningOffset, CScript cScript) {
        this(global, partNames.size(), partNames, beginningOffset, cScript);
    }

    public Id(boolean global, String partName, int beginningOffset, CScript cScript) {
        this(global, 1, Arrays.asList(partName), beginningOffset, cScript);
    }

    /**
     * Each name must be non-null and non-empty, since StringIdPart rejects anything else; names
     * keep their iteration order.
     */
    private Id(boolean global, int size, Iterable<String> partNames, int beginningOffset,
            CScript cScript) {
        this(global, size, beginningOffset, cScript);

        for(String partName : partNames) {
            parts.add(new StringIdPart(partName));
        }
    }

    private Id(boolean global, int size, int beginningOffset, CScript cScript) {
        this.global = global;
        this.parts = new ArrayList<>(size);
        this.beginningOffset = beginningOffset;
        this.cScript = cScript;
    }

    @Override
    public boolean isGlobal() {
        return global;
    }

    @Override
    public int getPartCount() {
        return parts.size();
    }

    @Override
    public List<IIdPart> getParts() {
        return parts;
    }

    @Override
    public IIdPart getLastPart() {
        // Throws IndexOutOfBoundsException if the id was built from an empty name collection.
        return parts.get(parts.size() - 1);
    }

    @Override
    public int getBeginningOffset() {
        return beginningOffset;
    }

    @Override
    public CScript getCScript() {
        return cScript;
    }

    @Override
    public String toString() {
        // Every part is prefixed with "::" and the first two characters are dropped for non-global
        // ids, so parts a and b at offset 4 give "a::b with beginning at offset 4", or "::a::b
        // ..." when global.
        StringBuilder result = new StringBuilder();

        for(IIdPart part : parts) {
            result.append("::").append(part);
        }

        if(!global) {
            result.delete(0, 2);
        }

        result.append(" with beginning at offset ").append(beginningOffset);

        return result.toString();
    }
}
