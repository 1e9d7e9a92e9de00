package com.velvilia.cscriptanalyzer.elements.others;

/**
 * Closed integer interval [min, max]. Every constructor and setter keeps min <= max, throwing
 * IllegalStateException otherwise.
 */
public class Range {
	/** Inclusive! */
	private int min;
	/** Inclusive! */
	private int max;

	/**
	 * Create Range of lengt 0 from 0 to 0.
	 */
	public Range() {
		this.min = 0;
		this.max = 0;
	}

	public Range(final int min, final int max) {
		super();

		if (min > max) { throw new IllegalStateException("'min' cannot be bigger than 'max'!"); }

		this.min = min;
		this.max = max;
	}

	/**
	 * Increases the minimum border by 1, so the range gets shorter by 1. Inclusive!
	 */
	public int incrementMin() {
		// Throws when min already equals max; the range is then left unchanged.
		setMin(this.min + 1);

		return this.min;
	}

	/**
	 * Decreases the minimum border by 1, so the range gets longer by 1. Inclusive!
	 */
	public int decrementMin() {
		setMin(this.min - 1);

		return this.min;
	}

	/**
	 * @param min the new minimimum value
	 * @throws IllegalStateException if the new {@code min} is bigger than the {@link
	 * 		#getMax() maximum}!
	 */
	public void setMin(final int min) {
		if (min > this.max) { throw new IllegalStateException("'min' cannot be bigger than 'max'!"); }

		this.min = min;
	}

	/**
	 * @return the minimimum border - inclusive!
	 */
	public int getMin() {
		return this.min;
	}

	/**
	 * Increases the maximum border by 1, so the range gets longer by 1.
	 */
	public int incrementMax() {
		setMax(this.max + 1);

		return this.max;
	}

	/**
	 * Decreases the maximum border by 1, so the range gets shorter by 1.
	 */
	public int decrementMax() {
		// Throws when max already equals min; the range is then left unchanged.
		setMax(this.max - 1);

		return this.max;
	}

	/**
	 * @param max the new maximum value
	 * @throws IllegalStateException if the new {@code max} is smaller than the {@link
	 * 		#getMin() minimum}!
	 */
	public void setMax(final int max) {
		if (this.min > max) { throw new IllegalStateException("'min' cannot be bigger than 'max'!"); }

		this.max = max;
	}

	/**
	 * @return the maximum border - inclusive!
	 */
	public int getMax() {
		return this.max;
	}

	public int getLength() {
		// Counts steps, not values: [3, 5] gives 2 although it contains three integers, and the
		// default range gives 0.
		return this.max - this.min;
	}

	public boolean contains(final int value) {
		return value >= this.min && value <= this.max;
	}

	/**
	 * Equal range intersects!
	 */
	public boolean intersects(final Range range) {
		// Both borders are inclusive, so [1, 3] and [3, 5] intersect at 3.
		return this.min <= range.max && this.max >= range.min;
	}
}
