package com.velvilia.cscriptanalyzer.elements.others;

import java.util.Iterator;

/**
 * An iterator over a tree that can also leave the current element's subtree through outNext.
 */
public interface TreeIterator<E> extends Iterator<E> {
	/**
	 * @return the depth of the element. Top-level is 0, first children are 1
	 */
	public int getDepth();

	/**
	 * @return whether {@link #outNext()} can be called
	 */
	public boolean hasOutNext();

	/**
	 * Get the next OUT-element (element with lower depth)!
	 *
	 * @return the next element
	 */
	public E outNext();
}
