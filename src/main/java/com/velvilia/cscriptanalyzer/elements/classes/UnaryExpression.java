/*
 * Models a one-operand C expression whose operator is recovered from source text rather than from
 * the parser node. Construction slices the node's raw signature around its single operand, trims
 * each side and looks the pair up in a table of placeholder patterns. When nothing matches, it
 * records a problem and fails. Once identifiers are linked, linkIds2 derives the result type from
 * the operand's type and the operator, and getType and evaluate report that derived type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCompositeExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.Operator;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.PlainPointerType;
import com.velvilia.cscriptanalyzer.elements.types.literal.IntLiteralType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncorrectType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.WrongType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.IncorrectTypesInExpressionProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTUnaryExpression;

public class UnaryExpression extends AbstractCompositeExpression {
	/**
	 * Matches the whole text, capturing the run of non-space characters between optional
	 * surrounding whitespace; group 1 is the bare operator token, empty when a side holds only
	 * spaces.
	 */
	private static final Pattern TRIM_PATTERN = Pattern.compile("\\s*(\\S*)\\s*");
	/**
	 * Keyed by each operator's raw pattern, such as "--#" for a prefix decrement, and filled once
	 * when the class loads.
	 */
	private static final Map<String, UnaryOperator> operatorMap = new HashMap<>(UnaryOperator.values().length);
	static {
		for(UnaryOperator operator: UnaryOperator.values()) {
			operatorMap.put(operator.getRawRepresentation(), operator);
		}
	}

	/**
	 * Two entries: the token before the operand and the token after it. Either may have length
	 * zero, as the after part does for a prefix minus.
	 */
	private Position[] operatorPosition;
	private UnaryOperator operator;
	/**
	 * Null until linkIds2 has run.
	 */
	private IType type;

	public UnaryExpression(IContainer parent, IASTUnaryExpression node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		
		// An unrecognised operator text is reported as an unsupported element and then aborts
		// construction, so a built instance always has a non-null operator.
		if(!findOperator(node)) {
			getRootElement().getProblems().add(new UnsupportedElementProblem(this, node));
			throw new FaultyChildrenException();
		}
	}
	private boolean findOperator(IASTUnaryExpression node) {
		String rawSignature	= node.getRawSignature();
		IExpression subExpression = getSubExpressions().get(0);
		int offset = getPosition().getOffset().getCharacter();
		int subExpressionBeginning = subExpression.getPosition().getOffset().getCharacter();
		int subExpressionEnd = subExpression.getPosition().getAfterEndOffset().getCharacter();
		// Offsets are relative to the expression start. For "-x" at character 10 with the operand
		// at 11..12, the before text is "-" and the after text is empty.
		String rawOperatorBefore = rawSignature.substring(0, subExpressionBeginning - offset);
		String rawOperatorAfter = rawSignature.substring(subExpressionEnd - offset);

		Matcher matcherBefore = TRIM_PATTERN.matcher(rawOperatorBefore); 
		Matcher matcherAfter = TRIM_PATTERN.matcher(rawOperatorAfter); 
		matcherBefore.matches(); matcherAfter.matches();

		// For "( a )" starting at 10, the opening bracket sits at 10 with length 1. The closing
		// one sits at 14: the operand's end at 13 plus the one skipped space.
		Position operatorPositionBefore = new Position(offset + matcherBefore.start(1), matcherBefore.group(1).length());
		Position operatorPositionAfter = new Position(subExpressionEnd + matcherAfter.start(1), matcherAfter.group(1).length());
		this.operatorPosition = new Position[] {
				operatorPositionBefore,
				operatorPositionAfter };

		// The '#' stands for the operand, so "-" and "" give "-#" (MINUS), "" and "++" give "#++",
		// and "(" and ")" give "(#)".
		operator = operatorMap.get(matcherBefore.group(1) + '#' + matcherAfter.group(1));
		return operator != null;
	}
	
	@Override
	public int getOperandsNumber() {
		return 1;
	}

	@Override
	public IType getType() {
		return type;
	}
	
	@Override
	public UnaryOperator getOperator() {
		return operator;
	}
	
	@Override
	public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
		super.linkIds2(visibleElements, settings);

		IType firstType = getSubExpressions().get(0).getType();
		// An operand already typed as wrong yields an incorrect result type without recording
		// another problem here.
		if(firstType instanceof WrongType) {
			type = new IncorrectType();
		} else {
			switch(operator) {
			case PLUS:
			case MINUS:
				if(firstType.isNumber()) {
					type = firstType;
				} else {
					type = new IncorrectType();
					getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
				}
				break;
			case BITWISE_NOT:
				if(firstType.isInteger()) {
					type = firstType;
				} else {
					type = new IncorrectType();
					getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
				}
				break;
			case LOGICAL_NOT:
				// Logical negation accepts integer and pointer-like operands and always yields an
				// int literal type, whatever the operand type.
				if(firstType.isInteger() || firstType.actsLikePointer()) {
					type = new IntLiteralType();
				} else {
					type = new IncorrectType();
					getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
				}
				break;
			case INDIRECTION:
				if(firstType.actsLikePointer()) {
					type = firstType.getDereferenceType();
				} else {
					type = new IncorrectType();
					getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
				}
				break;
			// Taking an address is never rejected: any operand type is wrapped in a plain pointer.
			case ADDRESS_OF:
				type = new PlainPointerType(firstType);
				break;
			case PRE_INCREAMENTATION:
			case PRE_DECREAMENTATION:
			case POST_INCREAMENTATION:
			case POST_DECREAMENTATION:
				//TODO: Make sure it is lvalue
				if(firstType.isNumber()) {
					type = firstType;
				} else if(firstType.actsLikePointer()) {
					type = new PlainPointerType(firstType.getDereferenceType());
				} else {
					type = new IncorrectType();
					getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
				}
				break;
			// Brackets pass the operand's type through unchanged.
			case PARENTHESIS:
				type = firstType;
				break;
			}
		}
	}

	@Override
	public List<Position> getPositionOfOperator() {
		return Arrays.asList(operatorPosition);
	}
	
	/**
	 * The operator tokens double as the highlighted main part.
	 */
	@Override
	public List<Position> getPositionOfMainPart() {
		return getPositionOfOperator();
	}
	
	@Override
	public String getName() {
		// Drops the placeholder, so "(#)" gives "()" and "#++" gives "++".
		return operator.rawRepresentation.replace("#", "");
	}
	
	@Override
	public PredictedResult evaluate() {
		return new PredictedResult(getType());
	}

	/**
	 * Each constant's raw text puts '#' where the operand goes. These strings must stay distinct,
	 * since operatorMap keeps only the last constant per key.
	 */
	public enum UnaryOperator implements Operator {
		PLUS("+#"),
		MINUS("-#"),
		BITWISE_NOT("~#"),
		LOGICAL_NOT("!#"),
		INDIRECTION("*#"),
		ADDRESS_OF("&#"),
		PRE_INCREAMENTATION("++#"),
		PRE_DECREAMENTATION("--#"),
		POST_INCREAMENTATION("#++"),
		POST_DECREAMENTATION("#--"),
		PARENTHESIS("(#)"),
		;

		private final String rawRepresentation;
		
		private UnaryOperator(String rawRepresentation) {
			this.rawRepresentation = rawRepresentation;
		}
		
		@Override
		public int getOperandsNumber() {
			return 1;
		}

		@Override
		public String getRawRepresentation() {
			return rawRepresentation;
		}
		
	}
}
