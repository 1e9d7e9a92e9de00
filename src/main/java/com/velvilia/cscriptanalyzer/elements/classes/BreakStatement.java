/*
 * Represents a break statement. During linking it walks up the parent chain and reports
 * BreakOutsideLoopProblem when no enclosing ILoopingStatement is found, and for control-flow
 * analysis it reports a BREAK action.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBranchingStatement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ILoopingStatement;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.BreakOutsideLoopProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTBreakStatement;

public class BreakStatement extends AbstractStatement implements IBranchingStatement {

	public BreakStatement(IContainer parent, CPPASTBreakStatement node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		throwingCreateProblems(node);
	}

	@Override
	public String getName() {
		return "break";
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		// The keyword is the whole statement, so its full position serves as the main part.
		return Arrays.asList(getPosition());
	}

	@Override
	public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
		super.linkIds2(visibleElements, settings);
		// Only ILoopingStatement ancestors count. The walk stops at the first one, or when
		// getParent returns null above the root.
		IContainer loop= getParent();
		while (loop != null) {
			if (loop instanceof ILoopingStatement) {
				break;
			}
			loop = loop.getParent();
		}
		// A null here means the whole parent chain was searched without finding a loop.
		if(loop == null) {
			getRootElement().getProblems().add(new BreakOutsideLoopProblem(this));
		}
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		return new ControlFlowStatus(this, ControlFlowStatus.Action.BREAK);
	}
	
}
