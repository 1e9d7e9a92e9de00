package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.utils.mergeiterator.MergeIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public class TreeMergeIterator<E> extends MergeIterator<E> implements TreeIterator<E> {
	/**
	 * Until the first next(), getDepth reports 0.
	 */
	protected boolean isStarted = false;

	@SafeVarargs
	protected TreeMergeIterator(final Iterator<? extends E>... iterators) {
		super(iterators);
	}

	@Override
	public E next() {
		final E result = super.next();
		this.isStarted = true;

		return result;
	}

	@Override
	public int getDepth() {
		if (!this.isStarted) {
			return 0;
		}

		// Depth comes from the inner iterator that index currently points to. Plain iterators
		// always report 1.
		if (this.iterators[this.index] instanceof TreeIterator) {
			return ((TreeIterator<?>) this.iterators[this.index]).getDepth();
		}

		return 1; // Normal Iterator
	}

	@Override
	public boolean hasOutNext() {
		// The current tree iterator's out-next is preferred. Otherwise any later iterator that
		// still has an element counts, since switching iterators is itself a move out.
		if (this.iterators[this.index] instanceof TreeIterator
				&& ((TreeIterator<?>) this.iterators[this.index]).hasOutNext()) {
			return true; // current Iterator has an out-next
		}

		for (int index = this.index + 1; index < this.iterators.length; index++) {
			// Other iterators
			if (this.iterators[index].hasNext()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public E outNext() {
		if (this.iterators[this.index] instanceof TreeIterator
				&& ((TreeIterator<E>) this.iterators[this.index]).hasOutNext()) {
			return ((TreeIterator<E>) this.iterators[this.index]).outNext();
		}

		// Whatever the current iterator still holds is abandoned.
		this.index++; // Point to next iterator

		// Empty iterators are skipped. If none has an element, NoSuchElementException is thrown.
		while (this.index < this.iterators.length) {
			// Go through all iterators
			if (this.iterators[this.index].hasNext()) {
				return this.iterators[this.index].next();
			}
			this.index++;
		}

		// No next Out-value found
		throw new NoSuchElementException();
	}

	/**
	 * Create an Iterator that traverses the elements of any number of Iterators one by one!
	 *
	 * @param <E> whatever
	 * @param iterators any iterators
	 * @return new {@link TreeMergeIterator}
	 * @throws NullPointerException if {@code iterators} is {@code null}
	 */
	@SafeVarargs
	public static <E> TreeMergeIterator<E> create(final Iterator<? extends E>... iterators) {
		// Only the array is checked; null entries are not.
		Objects.requireNonNull(iterators);

		return new TreeMergeIterator<>(iterators);
	}

	/**
	 * Create an Iterator that traverses the elements of any number of {@link Iterable Iterables}
	 * one by one!
	 *
	 * @param <E> whatever
	 * @param iterables any iterables
	 * @return new {@link TreeMergeIterator}
	 * @throws NullPointerException if any of the Iterables are {@code null}
	 */
	@SafeVarargs
	public static <E> TreeMergeIterator<E> create(final Iterable<? extends E>... iterables) {
		// Every iterator() is obtained up front, so a null iterable throws NullPointerException
		// here.
		final Iterator<? extends E>[] iterators = new Iterator[iterables.length];

		for (int i = 0; i != iterables.length; i++) {
			iterators[i] = iterables[i].iterator();
		}

		return new TreeMergeIterator<>(iterators);
	}
}
