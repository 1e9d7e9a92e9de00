package com.velvilia.cscriptanalyzer.elementfinder.id;

import com.velvilia.cscriptanalyzer.cscript.CScript;

import java.nio.CharBuffer;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Id read from the qualified identifier that ends exactly at a given offset. For example, "x =
 * a::b" with end offset 8 gives "a::b" at beginning offset 4.
 */
public class ExtractedIdInfo extends IdInfo {
    // Optionally qualified identifier (possibly empty) that ends at the end of the input
    private static final Pattern ID_PATTERN = Pattern.compile(
            "(^|[^a-zA-Z0-9_:])"
            + "((::)?([a-zA-Z_][a-zA-Z0-9_]*(::[a-zA-Z_][a-zA-Z0-9_]*)*(::)?)?)"
            + "$");


    public ExtractedIdInfo(String code, int afterEndOffset, CScript cScript) {
        this(afterEndOffset, getIdAsString(Objects.requireNonNull(code), afterEndOffset), cScript);
    }

    private ExtractedIdInfo(int afterEndOffset, String idAsString, CScript cScript) {
        super(idAsString, afterEndOffset - idAsString.length(), cScript);
    }

    /**
     * Only the code before afterEndOffset is searched, so the offset must lie within the code. Code
     * ending in a lone ':', as in "a:", holds no id and gives the empty one.
     */
    private static String getIdAsString(String code, int afterEndOffset) {
        CharBuffer codeBeforeEndOffset = CharBuffer.wrap(code).subSequence(0, afterEndOffset);
        Matcher matcher = ID_PATTERN.matcher(codeBeforeEndOffset);
        return matcher.find() ? matcher.group(2) : "";
    }
}
