package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.literal.IntLiteralType;

/**
 * An expression outcome computed ahead of time. The one-argument constructor marks the value as
 * unknown.
 */
public class PredictedResult {
	private final boolean known;
	private final IType type;
	private final Object value;

	public PredictedResult(final IType type) {
		this.known = false;
		this.type = type;
		this.value = null;
	}

	/**
	 * Counts as known even when value is null.
	 */
	public PredictedResult(final IType type, final Object value) {
		this.known = true;
		this.type = type;
		this.value = value;
	}

	/** @return {@code true} if both type and value are known */
	public boolean isKnown() {
		return this.known;
	}

	/** @return possible type - may be {@code null} */
	public IType getType() {
		return this.type;
	}

	/** @return possible value - may be {@code null} */
	public Object getValue() {
		return this.value;
	}

	public boolean isTrue() {
		if (this.type instanceof IntLiteralType) {
			// The value is compared with the String "0". Any other value, null included, is true.
			// Types other than IntLiteralType are always false.
			return !"0".equals(this.value);
		} else {
			return false;
		}
	}
}
