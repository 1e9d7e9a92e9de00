/*
 * Models a literal expression. Problems are created first, which may abort construction with
 * FaultyChildrenException. The raw source text is then kept as the value, and the type is chosen
 * by matching that text against the patterns of the literal types in a fixed order. Evaluation
 * yields both the type and the text.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ILiteral;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.literal.CStringLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.literal.CharLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.literal.FloatLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.literal.IntLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.literal.ZeroLiteralType;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTLiteralExpression;

public class Literal extends AbstractExpression implements ILiteral {

	private final String value;
	private final IType type;

	//**********//**********//**********//

	public Literal(IContainer parent, IASTLiteralExpression node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);

		// Problems are gathered before anything else, so a faulty node throws before the value and
		// the type are set.
		throwingCreateProblems(node);

		value = node.getRawSignature();

		// The value field must already be set, because findOutType matches against the field and
		// not against the node.
		type = findOutType(node);
	}

	/**
	 * The first pattern that matches wins, so text matched by both the zero and the integer
	 * pattern becomes ZeroLiteralType. Only the C string type receives the text itself, and text
	 * that matches no pattern falls back to IntLiteralType.
	 */
	private IType findOutType(IASTLiteralExpression node) {
		// TODO later: IMPLEMENT MORE STRICT TYPE !!!!
		if (ZeroLiteralType.getPattern().matcher(value).matches()) {
			return new ZeroLiteralType();
		} else if (IntLiteralType.getPattern().matcher(value).matches()) {
			return new IntLiteralType();
		} else if (FloatLiteralType.getPattern().matcher(value).matches()) {
			return new FloatLiteralType();
		} else if (CharLiteralType.getPattern().matcher(value).matches()) {
			return new CharLiteralType();
		} else if (CStringLiteralType.getPattern().matcher(value).matches()) {
			return new CStringLiteralType(value);
		}
		// Other problem must exists!
		return new IntLiteralType();
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public String getName() {
		return value;
	}

	//**********//**********//**********//**********// ITypeElement interface

	@Override
	public IType getType() {
		return type;
	}

	//**********//**********//**********//**********// IExpression interface

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(getPosition());
	}

	@Override
	public PredictedResult evaluate() {
		// Unlike an initializer list, a literal predicts its concrete value as well as its type.
		return new PredictedResult(type, value);
	}

}
