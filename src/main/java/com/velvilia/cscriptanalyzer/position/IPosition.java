package com.velvilia.cscriptanalyzer.position;

/**
 * A Position represents a range, by identifying the start of the range offset and
 * its length.
 * <p>
 * Position offers method's like
 *  <ul>
 * <li>{@link IPosition#contains(IPosition)}
 * <li>{@link IPosition#intersects(IPosition)}
 * </ul>
 */
public interface IPosition {

    /**
     * Is called to check if the line number has been already calculated
     * 
     * @return true if the line number is already calculated and provided
     */
    boolean isLineNumberCalculated();

    /**
     * The starting offset of the range.
     * 
     * @return the offset of this position
     */
    IPositionOffset getOffset();

    /**
     * The length of the range. The length is greater or equal to 0.
     * 
     * @return the length of this position
     */
    IPositionLength getLength();

    /**
     * The last offset of the range.
     * 
     * @return the last offset of this position
     */
    IPositionOffset getEndOffset();

    /**
     * Returns the first offset beyond the range of this position.
     * 
     * @return the first offset beyond the range of this position
     */
    IPositionOffset getAfterEndOffset();

    /**
     * Returns whether this position completely contains the given one.
     * 
     * @param position
     *            the position to check
     * @return <code>true</code> if the given position is completely
     *         contained in this position
     */
    boolean contains(IPosition position);

    /**
     * Returns whether this position overlaps with the given one i.e. at least
     * one offset is contained in both positions.
     * 
     * @param position
     *            the position to check
     * @return <code>true</code> if the given position overlaps with
     *         this one, <code>false</code> otherwise
     */
    boolean intersects(IPosition position);

    /**
     * Returns the hash code of this object.
     * 
     * @return the hash code for object comparison
     */
    @Override
    int hashCode();

    /**
     * Returns whether this object equals to the given one.
     * 
     * @param obj
     *            the object to compare with this object
     * @return <code>true</code> if this object is equal to the other, <code>false</code> otherwise
     */
    @Override
    boolean equals(Object obj);
}
