/*
 * Models a lone ";" used where an expression is expected; it has no type and predicts no value.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.NoType;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNullStatement;

public class EmptyExpression extends AbstractExpression {
	public EmptyExpression(IContainer parent, IASTNullStatement node) throws InterruptedException {
		super(parent, node);
	}

	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		// The whole statement, that is the semicolon, is the main part.
		return Arrays.<Position>asList(getPosition());
	}

	@Override
	public IType getType() {
		// A new NoType on each call, since the statement yields no value.
		return new NoType();
	}

	@Override
	public String getName() {
		return ";";
	}

	@Override
	public PredictedResult evaluate() {
		// The prediction carries only that NoType and no value.
		return new PredictedResult(getType());
	}
}
