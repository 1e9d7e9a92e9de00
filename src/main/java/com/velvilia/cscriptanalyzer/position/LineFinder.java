/*
 * Splits source text into numbered lines once, at construction, and then maps a character offset
 * to the line that holds it. The search is an interpolation search: it guesses a line in
 * proportion to where the offset lies between the bounds, narrows the bounds around that guess and
 * repeats. The public overloads clamp their arguments. They fall back to searching every line when
 * the given bounds cannot hold the offset.
 */
package com.velvilia.cscriptanalyzer.position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineFinder {

    /**
     * With MULTILINE, ^ and $ match at every line boundary and '.' stops at line terminators, so
     * each match covers one line's text without its line break.
     */
    private static final Pattern LINE_END_PATTERN = Pattern.compile("^.*$", Pattern.MULTILINE);

    /**
     * The array index equals the line number, and the lines are ordered by offset, which the
     * search relies on.
     */
    private final Line[] lines;

    public LineFinder(String sourceCode) {
        Objects.requireNonNull(sourceCode);
        this.lines = createLines(sourceCode);
    }

    private static Line[] createLines(String sourceCode) {
        ArrayList<Line> lines = new ArrayList<>();
        Matcher matcher = LINE_END_PATTERN.matcher(sourceCode);
        int lineNumber = 0;
        while (matcher.find()) {
            // EOL is not stored as a part of the line
            lines.add(new Line(lineNumber++, matcher.start(), matcher.end()));
        }
        // If the last matched line ends before the end of the text, one more line is appended. It
        // starts just after that line and reaches the text's length. With no matches it starts at
        // 0, because -1 + 1 = 0.
        int lastCharacterOffset = lines.isEmpty() ? -1 : lines.get(lines.size() - 1).lastCharOffset;
        if (lastCharacterOffset < sourceCode.length()) {
            // add line based on complete source code
            // we have a line without EOL
            lines.add(new Line(lineNumber, lastCharacterOffset + 1, sourceCode.length()));
        }
        return lines.toArray(new Line[0]);
    }

    public Line findLine(int characterOffset) {
        return findLine(characterOffset, 0, lines.length - 1);
    }

    public Line findLine(int characterOffset, int firstLineNumber, int lastLineNumber) {
        // The estimate passed on is half the span between the bounds, (lastLineNumber -
        // firstLineNumber) / 2.
        return findLine(characterOffset, firstLineNumber, lastLineNumber, (lastLineNumber - firstLineNumber) / 2);
    }

    public Line findLine(int characterOffset, int firstLineNumber, int lastLineNumber, int approximatedLineNumber) {
        // a priori checks
        if (characterOffset < 0) {
            characterOffset = 0;
        } else if (characterOffset > lines[lines.length - 1].lastCharOffset) {
            characterOffset = lines[lines.length - 1].lastCharOffset;
        }
        if (approximatedLineNumber < 0) {
            approximatedLineNumber = 0;
        } else if (approximatedLineNumber >= lines.length) {
            approximatedLineNumber = lines.length - 1;
        }
        // Bounds outside the array, or bounds whose lines cannot hold the offset, are dropped in
        // favour of a search over all lines.
        if (firstLineNumber < 0 || lastLineNumber >= lines.length) {
            return findLine(characterOffset);
        }
        if (characterOffset < lines[firstLineNumber].firstCharOffset
                || characterOffset > lines[lastLineNumber].lastCharOffset) {
            return findLine(characterOffset);
        }
        return findLineByInterpolation(characterOffset, firstLineNumber, lastLineNumber, approximatedLineNumber);

    }

    // interpolation search: the next guess is placed proportionally to the offset within the remaining range
    private Line findLineByInterpolation(int characterOffset, int firstLineNumber, int lastLineNumber, int approximatedLineNumber) {
        while (true) {
            Line approximatedLine = lines[approximatedLineNumber];
            if (characterOffset < approximatedLine.firstCharOffset) {
                // If only the lower bound line is left below the guess, that line must hold the
                // offset.
                if (approximatedLineNumber - 1 == firstLineNumber) {
                    return lines[firstLineNumber];
                }
                int begin = lines[firstLineNumber].firstCharOffset;
                int end = approximatedLine.firstCharOffset - 1;
                float ratio = ((float) (characterOffset - begin)) / (end - begin);
                lastLineNumber = approximatedLineNumber - 1;
                approximatedLineNumber = firstLineNumber + ((int) (ratio * (lastLineNumber - firstLineNumber)));
            } else if (characterOffset <= approximatedLine.lastCharOffset) {
                return approximatedLine;
            } else {
                // Mirror case: if only the upper bound line is left above the guess, that line
                // must hold the offset.
                if (approximatedLineNumber + 1 == lastLineNumber) {
                    return lines[lastLineNumber];
                }
                // The offset lies past the guess, so the lower bound moves below it. The guess is
                // scaled over the characters from just past the guess up to the upper bound's last
                // offset.
                int begin = approximatedLine.lastCharOffset + 1;
                int end = lines[lastLineNumber].lastCharOffset;
                float ratio = ((float) (characterOffset - begin)) / (end - begin);
                firstLineNumber = approximatedLineNumber + 1;
                approximatedLineNumber = firstLineNumber + ((int) (ratio * (lastLineNumber - firstLineNumber)));
            }
        }
    }

    public int getLinesCount() {
        return lines.length;
    }

    /**
     * Equals getLinesCount() - 1 because the index of a line is its number.
     */
    public int getLastLineNumber() {
        return lines.length - 1;
    }

    @Override
    public String toString() {
        return Arrays.toString(lines);
    }

}
