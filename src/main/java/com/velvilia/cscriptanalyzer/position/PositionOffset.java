/*
 * A single point in the text, whose line and column are filled in by looking up its character
 * offset in a LineFinder.
 */
package com.velvilia.cscriptanalyzer.position;

class PositionOffset extends PositionPart implements IPositionOffset {

    PositionOffset(int character, int lineNumber, int characterInLine) {
        super(character, lineNumber, characterInLine);
    }

    PositionOffset(int character) {
        super(character);
    }

    PositionOffset(IPositionOffset position) {
        super(position);
    }

    void calculateLineNumber(LineFinder lineFinder) {
        // The column is the offset minus the line's first offset, so character 25 on a line
        // starting at 20 gives column 5.
        Line line = lineFinder.findLine(character);
        this.lineNumber = line.number;
        this.characterInLine = character - line.firstCharOffset;
        this.isLineCalculated = true;
    }

    void calculateLineNumber(LineFinder lineFinder, int firstLineNumber, int lastLineNumber, int estimatedLineNumber) {
        // Bounded search from an estimated line; the finder widens it to all lines when the bounds
        // are unusable.
        Line line = lineFinder.findLine(character, firstLineNumber, lastLineNumber, estimatedLineNumber);
        this.lineNumber = line.number;
        this.characterInLine = character - line.firstCharOffset;
        this.isLineCalculated = true;
    }

    @Override
    public String toString() {
        // Prints line:column once known, and otherwise whatever the parent prints.
        return isLineCalculated
                ? lineNumber + ":" + characterInLine
                : super.toString();
    }

}
