/*
 * Length of a range in characters and, once lines are known, in lines and columns. Each value is
 * the difference between the range's after-end offset and its start.
 */
package com.velvilia.cscriptanalyzer.position;

class PositionLength extends PositionPart implements IPositionLength {

    PositionLength(int character, int lineNumber, int characterInLine) {
        super(character, lineNumber, characterInLine);
    }

    PositionLength(int character) {
        super(character);
    }

    PositionLength(IPositionLength position) {
        super(position);
    }

    void calculateLineNumber(IPositionOffset offset, LineFinder lineFinder) {
        PositionOffset afterEndOffset = calcAfterEndOffset(offset, this);
        afterEndOffset.calculateLineNumber(lineFinder);
        calculateFromOffsets(offset, afterEndOffset);
    }

    void calculateLineNumber(IPositionOffset offset, LineFinder lineFinder, int firstLineNumber, int lastLineNumber,
            int estimatedLineNumber) {
        PositionOffset afterEndOffset = calcAfterEndOffset(offset, this);
        afterEndOffset.calculateLineNumber(lineFinder, firstLineNumber, lastLineNumber, estimatedLineNumber);
        calculateFromOffsets(offset, afterEndOffset);
    }

    private void calculateFromOffsets(IPositionOffset offset, IPositionOffset afterEndOffset) {
        this.character = afterEndOffset.getCharacter() - offset.getCharacter();
        this.lineNumber = afterEndOffset.getLineNumber() - offset.getLineNumber();
        this.characterInLine = afterEndOffset.getCharacterInLine() - offset.getCharacterInLine();
        this.isLineCalculated = true;
    }

}
