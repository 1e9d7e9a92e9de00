package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.problems.semantic.UnreachableCodeProblem;

import java.util.EnumSet;

/**
 * The set of actions that may follow one code element. Exactly one action means the outcome is
 * definite; several mean any of them may happen.
 */
public class ControlFlowStatus {
	private final EnumSet<Action> actions;
	private final ICodeElement element;

	public static enum Action {
		/** Leaving an element. */
		LEAVE,
		/** Returning a value from a function. */
		RETURN,
		/** Preterminating a loop/switch. */
		BREAK,
		/** Exectuting the next iteration in a loop. */
		STAY,
		/** {@link ControlFlowStatus.Action} unknown! */
		NONE
	}

	/**
	 * Creates a status without any actions.
	 *
	 * @param code the code element this {@link ControlFlowStatus} represents
	 */
	private ControlFlowStatus(final ICodeElement code) {
		this.element = code;
		this.actions = EnumSet.noneOf(Action.class);
	}

	/**
	 * Copy EnumSet of Actions
	 *
	 * @param code the code element this {@link ControlFlowStatus} represents
	 * @param cfs the control flow status we copy actions from
	 */
	private ControlFlowStatus(final ICodeElement code, final ControlFlowStatus cfs) {
		this.element = code;
		// EnumSet.copyOf of an EnumSet also accepts an empty set, and later add/remove calls on
		// this status leave cfs unchanged.
		this.actions = EnumSet.copyOf(cfs.actions);
	}

	/**
	 * Create a ControlFlowStatus with only one action.
	 *
	 * @param code the code element this {@link ControlFlowStatus} represents
	 * @param action the definite action
	 */
	public ControlFlowStatus(final ICodeElement code, final Action action) {
		this.element = code;
		this.actions = EnumSet.of(action);
	}

	/**
	 * Will we <b>definitely</b> perform the specified {@link ControlFlowStatus.Action}?
	 *
	 * @param action the {@link ControlFlowStatus.Action} to check
	 * @return {@code true} if the action <b>will</b> be performed
	 * 		{@code false} otherwize
	 */
	public boolean will(final Action action) {
		// A set holding several actions is never definite, even when it contains the action.
		return this.actions.size() == 1
				&& this.actions.contains(action);
	}

	/**
	 * May we perform the specified {@link ControlFlowStatus.Action}? The result can be {@code true}
	 * even if we don't <b>definitely</b> perform the action, see {@link #will(Action)} instead.
	 *
	 * @param action the {@link ControlFlowStatus.Action} to check
	 * @return {@code true} if the action can be performed
	 * 		{@code false} otherwize
	 */
	public boolean may(final Action action) {
		return this.actions.contains(action);
	}

	/**
	 * May we <b>not</b> perform the specified {@link ControlFlowStatus.Action}? The result can be
	 * {@code true} even if we don't <b>definitely</b> skip the action, see {@link
	 * #wont(Action)} instead.
	 *
	 * @param action the {@link ControlFlowStatus.Action} to check
	 * @return {@code true} if the action may not be performed
	 * 		{@code false} otherwize
	 */
	public boolean mayNot(final Action action) {
		// True when the set is empty, holds another action, or holds the action among others.
		return !will(action);
	}

	/**
	 * Will we <b>definitely</b> <b>not</b> perform the specified {@link ControlFlowStatus.Action}?
	 *
	 * @param action the {@link ControlFlowStatus.Action} to check
	 * @return {@code true} if the action <b>will not</b> be performed
	 * 		{@code false} otherwize
	 */
	public boolean wont(final Action action) {
		return !may(action);
	}

	public boolean isDefinite() {
		return this.actions.size() == 1;
	}

	/**
	 * Get the Action <b>only</b> if it's <b>definite</b>!
	 *
	 * @return the action
	 */
	public ControlFlowStatus.Action getAction() {
		if (isDefinite()) {
			// The set has exactly one entry here, so the iterator yields that action.
			return this.actions.iterator().next();
		}

		// An empty or multi-action set gives null here, not NONE.
		return null;
	}

	public boolean add(final Action action) {
		return this.actions.add(action);
	}

	public boolean remove(final Action action) {
		return this.actions.remove(action);
	}

	public ICodeElement getElement() {
		return this.element;
	}

	/**
	 * The result is the same as {@link #consecutive(ICodeElement, ControlFlowStatus,
	 * ControlFlowStatus)} can accept array as argument and can accept no argument at all! In that
	 * case a {@link ControlFlowStatus} iwth {@link Action#LEAVE} is returned.
	 *
	 * @param code the code element the result represents
	 * @param cfss the consecutive control flows
	 * @return the resulting control flow
	 */
	public static ControlFlowStatus consecutive(final ICodeElement code,
			final ControlFlowStatus... cfss) {
		// LEAVE is the neutral start, so the first status passes through unchanged. With no
		// arguments the result is a plain LEAVE.
		ControlFlowStatus resCfs = new ControlFlowStatus(code, Action.LEAVE);

		for (final ControlFlowStatus cfs : cfss) {
			resCfs = consecutive(code, resCfs, cfs);
		}

		return resCfs;
	}

	/**
	 * Calculate the resulting {@link ControlFlowStatus} of two or more consecutive elements.
	 *
	 * @param code the code element the result represents
	 * @param firstCF the first consecutive control flow
	 * @param secondCF the second consecutive control flow
	 * @return the resulting control flow
	 */
	public static ControlFlowStatus consecutive(final ICodeElement code,
			final ControlFlowStatus firstCF, final ControlFlowStatus secondCF) {
		// The onlye decision to make is probably weather the first action will "LEAVE"
		// If it will not, the second action can't be reached and therefore need not be added

		if (firstCF.will(Action.LEAVE)) {
			// The second ControlFlowStatus is the resulting

			return new ControlFlowStatus(code, secondCF);
		}

		// An empty set also lands here, because it can never LEAVE. For example, first {RETURN}:
		// the second element is reported unreachable and the result copies {RETURN}.
		if (firstCF.wont(Action.LEAVE)) {
			// The second action is unreachable

			code.getRootElement().getProblems()
					.add(new UnreachableCodeProblem(secondCF.getElement()));

			return new ControlFlowStatus(code, firstCF);
		}

		// Mixed case, for example first {LEAVE, BREAK} followed by second {RETURN} gives {BREAK,
		// RETURN}.
		final ControlFlowStatus resCF = new ControlFlowStatus(code);

		// The first ControlFlowStatus without the possible Action#LEAVE
		resCF.actions.addAll(firstCF.actions);
		resCF.actions.remove(Action.LEAVE);

		// The second ControlFlowStatus is now surely reached
		resCF.actions.addAll(secondCF.actions);

		return resCF;
	}

	/**
	 * The result is the same as {@link #alternative(ICodeElement, ControlFlowStatus,
	 * ControlFlowStatus)} but accepts an array as argument.
	 *
	 * @param code the code element the result represents
	 * @param cfss the alternative control flows
	 * @return the resulting control flow
	 * @throws IllegalArgumentException if no control flow is given
	 */
	public static ControlFlowStatus alternative(final ICodeElement code,
			final ControlFlowStatus... cfss) {
		if (cfss.length == 0) {
			throw new IllegalArgumentException("The result is undefined for 0 arguments");
		}
		if (cfss.length == 1) {
			return new ControlFlowStatus(code, cfss[0]);
		}

		// The loop below also merges cfss[0] with its own copy. A union with itself leaves the set
		// unchanged.
		ControlFlowStatus resCFS = new ControlFlowStatus(code, cfss[0]);

		for (final ControlFlowStatus cfs : cfss) {
			resCFS = alternative(code, resCFS, cfs);
		}

		return resCFS;
	}

	/**
	 * Calculate the resulting {@link ControlFlowStatus} of two or more alternative elements.
	 *
	 * @param code the code element the result represents
	 * @param firstCF the first alternative control flow
	 * @param secondCF the second alternative control flow
	 * @return the resulting control flow
	 */
	public static ControlFlowStatus alternative(final ICodeElement code,
			final ControlFlowStatus firstCF, final ControlFlowStatus secondCF) {
		// We attempt to check whether first and second actions have the same Action - that is true
		// whenever they are both definite and with equal Action

		if (firstCF.isDefinite()
				&& secondCF.isDefinite()
				&& firstCF.getAction() == secondCF.getAction()) {
			// For example, {RETURN} with {RETURN} stays a definite RETURN.
			return new ControlFlowStatus(code, firstCF);
		}

		// We do not know for sure what will happen, just merge the two sets of the possible Actions

		final ControlFlowStatus resCF = new ControlFlowStatus(code);

		// For example, {RETURN} with {LEAVE} gives {LEAVE, RETURN}, which is no longer definite.
		resCF.actions.addAll(firstCF.actions);
		resCF.actions.addAll(secondCF.actions);

		return resCF;
	}

	@Override
	public String toString() {
		return this.actions.toString();
	}
}
