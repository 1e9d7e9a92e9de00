/*
 * Implements containment, overlap, equality, hashing and printing for positions using only the
 * IPosition getters, so subclasses just supply the offsets and the length. Containment and overlap
 * look only at character offsets and treat the after-end offset as exclusive. Line numbers play no
 * part.
 */
package com.velvilia.cscriptanalyzer.position;

public abstract class AbstractPosition implements IPosition {

    @Override
    public boolean contains(IPosition position) {
        // The other range must start no earlier and end no later. For example, [2,7) contains
        // [3,7) because 2 <= 3 and 7 >= 7, and equal ranges contain each other.
        if (getOffset().getCharacter() <= position.getOffset().getCharacter()
                && getAfterEndOffset().getCharacter() >= position.getAfterEndOffset().getCharacter()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean intersects(IPosition position) {
        // This is a half-open overlap test, so ranges that only touch do not intersect: for [0,3)
        // and [3,5), 0 < 5 holds but 3 > 3 does not.
        if ((getOffset().getCharacter() < position.getAfterEndOffset().getCharacter())
                && (getAfterEndOffset().getCharacter() > position.getOffset().getCharacter())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getLength() == null) ? 0 : getLength().hashCode());
        result = prime * result + ((getOffset() == null) ? 0 : getOffset().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly, so an instance of a subclass never equals a plain
        // Position.
        if (getClass() != obj.getClass())
            return false;
        Position other = (Position) obj;
        if (getLength() == null) {
            if (other.length != null)
                return false;
        } else if (!getLength().equals(other.length))
            return false;
        if (getOffset() == null) {
            if (other.offset != null)
                return false;
        } else if (!getOffset().equals(other.offset))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints the start and the inclusive last offset, not the after-end offset.
        return new StringBuilder("[").append(getOffset()).append(",").append(getEndOffset()).append("]").toString();
    }
}
