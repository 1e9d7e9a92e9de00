/*
 * Gives position parts value equality over character, line and column, and prints only the
 * character.
 */
package com.velvilia.cscriptanalyzer.position;

/**
 * Value equality and a text form for offsets and lengths.
 */
abstract class AbstractPositionPart implements IPositionPart {

    @Override
    public int hashCode() {
        return 31 * (31 * getCharacter() + getLineNumber()) + getCharacterInLine();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        IPositionPart other = (IPositionPart) obj;
        return getCharacter() == other.getCharacter() && getLineNumber() == other.getLineNumber()
                && getCharacterInLine() == other.getCharacterInLine();
    }

    @Override
    public String toString() {
        return String.valueOf(getCharacter());
    }

}
