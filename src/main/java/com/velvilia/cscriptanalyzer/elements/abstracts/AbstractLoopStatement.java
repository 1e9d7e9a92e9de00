package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.ICondition;
import com.velvilia.cscriptanalyzer.elements.interfaces.IConditionalStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ILoopingStatement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus.Action;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.problems.semantic.InfiniteLoopProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.NonLoopingLoopProblem;

import org.eclipse.cdt.core.dom.ast.IASTStatement;

/**
 * A loop's control-flow result combines what its body does with whether its condition can ever
 * become false.
 */
public abstract class AbstractLoopStatement extends AbstractCodeBlock implements ILoopingStatement, IConditionalStatement {

	public AbstractLoopStatement(IContainer parent, IASTStatement node)
			throws InterruptedException {
		super(parent, node);
	}
	
	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		ControlFlowStatus controlFlowStatus = super.checkControlFlowStatus();
		boolean isInfinite = false;
		ICondition condition = this.getCondition();
		// A missing condition, as in "for(;;)", counts as infinite, as does a condition predicted
		// to be true.
		if (condition == null) {
			isInfinite = true;
		} else {
			PredictedResult predictedCondition = condition.evaluate();
			isInfinite = predictedCondition.isKnown() && predictedCondition.isTrue();
		}
		// The body's outcome is certain here. A body that always returns never loops. A break
		// always exits the loop. A normal finish of an infinite loop just repeats. A condition
		// that may be false lets the loop be left before the body runs.
		if (controlFlowStatus.isDefinite()) {
			switch (controlFlowStatus.getAction()) {
			case LEAVE:
				if (isInfinite) {
					getRootElement().getProblems().add(new InfiniteLoopProblem(this));
					return new ControlFlowStatus(this, Action.STAY);
				} else {
					return new ControlFlowStatus(this, Action.LEAVE);
				}
			case RETURN:
				getRootElement().getProblems().add(new NonLoopingLoopProblem(this));
				controlFlowStatus = new ControlFlowStatus(this, Action.RETURN);
				break;
			case BREAK:
				return new ControlFlowStatus(this, Action.LEAVE);
			case STAY:
				controlFlowStatus = new ControlFlowStatus(this, Action.STAY);
				break;
			case NONE:
				throw new RuntimeException("This shouldn't happen like ever!");
			default:
				throw new RuntimeException("This shouldn't happen either!");			
			}
			if (!isInfinite) {
				controlFlowStatus.add(Action.LEAVE);
			}
			return controlFlowStatus;
		}
		// When the outcome is uncertain, the loop only counts as never ending if no path can
		// return or break.
		if (isInfinite && controlFlowStatus.wont(Action.RETURN) && controlFlowStatus.wont(Action.BREAK)) {
			getRootElement().getProblems().add(new InfiniteLoopProblem(this));
			return new ControlFlowStatus(this, Action.STAY);
		} else {
			// A normal finish of an infinite loop's body just repeats, so only a return or a break
			// ends the loop.
			if (isInfinite) {
				controlFlowStatus.remove(Action.LEAVE);
			}
			// A break only exits this loop, so for the enclosing block it means LEAVE.
			if (controlFlowStatus.may(Action.BREAK)) {
				controlFlowStatus.remove(Action.BREAK);
				controlFlowStatus.add(Action.LEAVE);
			}
			// A condition that may be false always allows leaving the loop.
			if (!isInfinite) {
				controlFlowStatus.add(Action.LEAVE);
			}
			return controlFlowStatus;
		}
	}
}
