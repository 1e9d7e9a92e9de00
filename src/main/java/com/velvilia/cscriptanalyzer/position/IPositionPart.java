package com.velvilia.cscriptanalyzer.position;

/**
 * Common accessors for offsets and lengths. For a length, the line number and character in line
 * are differences between the after-end offset and the start offset, not absolute values.
 */
public interface IPositionPart {

    /**
     * The offset (counting characters) of the range.
     * 
     * @return the character offset
     */
    int getCharacter();

    /**
     * Returns the line number or -1 if the line has not been computed yet. Lines
     * are counted starting from 0.
     * 
     * @return the line number
     * @see #isLineCalculated()
     */
    int getLineNumber();

    /**
     * Returns the character in line or -1 if the location's line number has not
     * been computed yet. Characters in a line are counted starting from 0.
     * 
     * @return the character in line
     * @see #isLineCalculated()
     */
    int getCharacterInLine();

    /**
     * Returns <code>true</code> if both line number and character in line are
     * already computed
     * 
     * @return <code>true</code> if this position has already been calculated
     */
    boolean isLineCalculated();
}
