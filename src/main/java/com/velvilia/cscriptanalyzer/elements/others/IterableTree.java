package com.velvilia.cscriptanalyzer.elements.others;

/**
 * Basically a normal {@link Iterable} used to differentiate between trees iterable with {@link
 * TreeIterator} and just normal {@link Iterable Iterables}!
 *
 * @param <T> the element type
 */
public interface IterableTree<T> extends Iterable<T> {
	/**
	 * @return the tree iterator to work with
	 */
	@Override
	public TreeIterator<T> iterator();
}
