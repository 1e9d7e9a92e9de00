/*
 * Shared state for offsets and lengths: a character count plus a line number and column. Both of
 * those are -1, and the flag is false, until lines are known. The static helpers derive end
 * offsets from a start and a length, and carry line data only when both inputs have it.
 */
package com.velvilia.cscriptanalyzer.position;

abstract class PositionPart extends AbstractPositionPart {

    protected int character;
    protected int lineNumber;
    protected int characterInLine;

    protected boolean isLineCalculated;

    PositionPart(int character) {
        this.character = character;
        this.lineNumber = -1;
        this.characterInLine = -1;
        this.isLineCalculated = false;
    }

    /**
     * The given line values are treated as already computed.
     */
    PositionPart(int character, int lineNumber, int characterInLine) {
        this.character = character;
        this.lineNumber = lineNumber;
        this.characterInLine = characterInLine;
        this.isLineCalculated = true;
    }

    /**
     * Copies all four values, including the calculated flag.
     */
    PositionPart(IPositionPart position) {
        this.character = position.getCharacter();
        this.lineNumber = position.getLineNumber();
        this.characterInLine = position.getCharacterInLine();
        this.isLineCalculated = position.isLineCalculated();
    }

    static PositionOffset calcEndOffset(IPositionOffset offset, IPositionLength length) {
        if (length.getCharacter() == 0) {
            return new PositionOffset(offset);
        }
        int character = offset.getCharacter() + length.getCharacter() - 1;
        if (offset.isLineCalculated() && length.isLineCalculated()) {
            int lineNumber = offset.getLineNumber() + length.getLineNumber();
            int characterInLine = offset.getCharacterInLine() + length.getCharacterInLine() - 1;
            return new PositionOffset(character, lineNumber, characterInLine);
        } else {
            return new PositionOffset(character);
        }
    }

    static PositionOffset calcAfterEndOffset(IPositionOffset offset, IPositionLength length) {
        int character = offset.getCharacter() + length.getCharacter();
        if (offset.isLineCalculated() && length.isLineCalculated()) {
            int lineNumber = offset.getLineNumber() + length.getLineNumber();
            int characterInLine = offset.getCharacterInLine() + length.getCharacterInLine();
            return new PositionOffset(character, lineNumber, characterInLine);
        } else {
            return new PositionOffset(character);
        }
    }

    @Override
    public int getCharacter() {
        return character;
    }

    /**
     * Changes only the character value; the line number, column and flag keep their values.
     */
    public void setCharacter(int character) {
        this.character = character;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public int getCharacterInLine() {
        return characterInLine;
    }

    @Override
    public boolean isLineCalculated() {
        return isLineCalculated;
    }

}
