/*
 * Builds a binary-expression element from a CDT node and finds its operator by slicing the source
 * text between the two sub-expressions. Later, during linkIds2, it infers the result type once the
 * operand types are known. A node whose operator text cannot be read, or is not in the operator
 * table, is reported as unsupported and ends construction with FaultyChildrenException. Type
 * inference switches on the operator: arithmetic follows numeric and pointer rules, comparisons
 * and logical operators yield an int literal type, and each compound assignment reuses the rule of
 * its base operator. Mismatches add an IncorrectTypesInExpressionProblem to the root element.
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

import org.eclipse.cdt.core.dom.ast.IASTBinaryExpression;

public class BinaryExpression extends AbstractCompositeExpression {
	
	
	/**
	 * {@link Pattern} used for trimming operators' raw representations
	 */
	private static final Pattern TRIM_PATTERN = Pattern.compile("\\s*(\\S+)\\s*");
	
	
	/**
	 * {@link Map} of operators.
	 * Used to link {@link String} with {@link BinaryOperator}
	 */
	private static final Map<String, BinaryOperator> operatorMap = new HashMap<>(BinaryOperator.values().length);
	
	static {
		// Keys are the exact operator strings, so a two-character token such as ">=" or "+=" is
		// looked up whole and is never split into two single-character operators.
		for (BinaryOperator operator : BinaryOperator.values()) {
			operatorMap.put(operator.getRawRepresentation(), operator);
		}
	}
	
	
	/**
	 * {@link Position} of operator
	 */
	private Position positionOfOperator ;
	
	/**
	 * {@link BinaryOperator} that describes operation in {@link BinaryExpression}
	 */
	private BinaryOperator operator;
	
	/**
	 * {@link IType} of {@link BinaryExpression}
	 */
	private IType type;

	
	/***************************************************************************
	 *constructor
	 **************************************************************************/
	
	public BinaryExpression(IContainer parent, IASTBinaryExpression node) throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		// findOperator reads indices 0 and 1 of getSubExpressions, so the superclass constructor
		// must already have produced both operands.
		if(!findOperator(node)) {
			// The problem is recorded on the root before the throw, so the report is kept even
			// though this element is abandoned.
			getRootElement().getProblems().add(new UnsupportedElementProblem(this, node));
			throw new FaultyChildrenException();
		}
	}

	
	/***************************************************************************
	 *methods
	 **************************************************************************/
	
	
	/**
	 * Finds {@link BinaryOperator} in given {@link IASTBinaryExpression} and sets it as {@link #operator}
	 * 
	 * @param node whose raw signature between the sub-expressions is used as the operator, never null
	 * @return true if operator was found, false otherwise
	 */
	private boolean findOperator(IASTBinaryExpression node) {
		List<IExpression> subExpressions = getSubExpressions();
		// Positions are absolute in the file, so subtracting this expression's own offset turns
		// them into indices into rawSignature. Example: an expression at offset 100 with raw text
		// "a + b" has its first operand ending at 101 and its second starting at 104, giving
		// substring(1, 4) = " + ".
		int offset = getPosition().getOffset().getCharacter();
		int firstSubExpressionEnd = subExpressions.get(0).getPosition().getAfterEndOffset().getCharacter();
		int secondSubExpressionBeginning = subExpressions.get(1).getPosition().getOffset().getCharacter();
		String rawSignature = node.getRawSignature();
		String rawOperator = rawSignature.substring(firstSubExpressionEnd - offset, secondSubExpressionBeginning - offset);
		Matcher matcher = TRIM_PATTERN.matcher(rawOperator);
		// The slice must be one token with optional surrounding whitespace; start() and group()
		// may only be read after this match succeeds. Anything else, such as a comment beside
		// the operator, is not supported.
		if (!matcher.matches()) {
			return false;
		}
		// start(1) is relative to the slice, so firstSubExpressionEnd is added to make the
		// position absolute. In the example above this gives 101 + 1 = 102, with length 1.
		positionOfOperator = new Position(firstSubExpressionEnd + matcher.start(1), matcher.group(1).length());
		operator = operatorMap.get(matcher.group(1));
		if (operator == null) {
			return false;
		}
		return true;
	}

	
	/***************************************************************************
	 *implementation of required methods
	 **************************************************************************/
	
	@Override
	public BinaryOperator getOperator() {
		return operator;
	}

	
	@Override
	public int getOperandsNumber() {
		return 2;
	}

	
	@Override
	public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
		// Runs the superclass linking before reading the operand types, then sets type from them.
		super.linkIds2(visibleElements, settings);
		List<IExpression> subExpressions = getSubExpressions();
		IType firstType = subExpressions.get(0).getType();
		IType secondType = subExpressions.get(1).getType();
		// A WrongType operand makes the result IncorrectType without adding a new problem here.
		if((firstType instanceof WrongType) || (secondType instanceof WrongType)) {
			type = new IncorrectType();
		} else {
			linkType(firstType, secondType);
		}
	}
	
	/**
	 * Chooses type from the current operator and the operand types. Each rejecting branch sets
	 * IncorrectType and adds exactly one problem.
	 */
	private void linkType(IType firstType, IType secondType) {
		
		switch (operator) {
		case ASSIGMENT:
			// The result keeps the left operand's type even when the right side is not accepted,
			// so later checks still see a usable type after the report.
			type = firstType;
			if (!firstType.accepts(secondType)) {
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case ADDITION:
			// The number-with-number rule used by the arithmetic cases: when the left operand is
			// an integer the result takes the right operand's type, otherwise it takes the left
			// one's. Example: int + float gives float, float + int gives float, and int + int
			// gives the right operand's int type.
			if(firstType.isNumber() && secondType.isNumber()) {
				if(firstType.isInteger()) {
					type = secondType;
				} else {
					type = firstType;
				}
			} else if(firstType.actsLikePointer() && secondType.isInteger()) {
				type = new PlainPointerType(firstType.getDereferenceType());
			} else if(firstType.isInteger() && secondType.actsLikePointer()) {
				type = new PlainPointerType(secondType.getDereferenceType());
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case SUBTRACTION:
			if(firstType.isNumber() && secondType.isNumber()) {
				if(firstType.isInteger()) {
					type = secondType;
				} else {
					type = firstType;
				}
			} else if(firstType.actsLikePointer() && secondType.isInteger()) {
				type = new PlainPointerType(firstType.getDereferenceType());
			} else if(firstType.actsLikePointer() && secondType.actsLikePointer()) {
				type = new IntLiteralType();
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case MULTIPLICATION:
		case DIVISION:
			if(firstType.isNumber() && secondType.isNumber()) {
				if(firstType.isInteger()) {
					type = secondType;
				} else {
					type = firstType;
				}
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case MODULO:
		case BITWISE_AND:
		case BITWISE_OR:
		case BITWISE_XOR:
			// Both operands must be integers, and the result takes the left operand's type.
			if(firstType.isInteger()  && secondType.isInteger()) {
				type = firstType;
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case EQUAL:
		case NOT_EQUAL:
		case GRETER:
		case LESS:
		case GREATER_EQUALS:
		case LESS_EQUALS:
			// Numbers and pointer-like operands may be mixed in a comparison, as in comparing a
			// pointer with 0. The result is always an int literal type.
			if((firstType.isNumber() || firstType.actsLikePointer()) &&
					(secondType.isNumber() || secondType.actsLikePointer())) {
				type = new IntLiteralType();
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case LOGICAL_AND:
		case LOGICAL_OR:
			// Both operands must be integers, or both must be pointer-like. A mix of one integer
			// and one pointer is rejected.
			if((firstType.isInteger()  && secondType.isInteger()) ||
					(firstType.actsLikePointer() && secondType.actsLikePointer())){
				type = new IntLiteralType();
			} else {
				type = new IncorrectType();
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		case ADDITION_WITH_ASSIGMENT:
		case SUBTRACTION_WITH_ASSIGMENT:
		case MULTIPLICATION_WITH_ASSIGMENT:
		case DIVISION_WITH_ASSIGMENT:
		case MODULO_WITH_ASSIGMENT:
		case BITWISE_AND_WITH_ASSIGMENT:
		case BITWISE_OR_WITH_ASSIGMENT:
		case BITWISE_XOR_WITH_ASSIGMENT:
			// Swaps in the base operator so that the recursive call reuses its typing rule, then
			// restores the compound operator so getOperator and getName still report it. Example:
			// for x += y with an int BaseType x and a float y, ADDITION yields float; int's
			// isCompatible (which is accepts) then rejects float, and a problem is added.
			BinaryOperator trueOperator = operator;
			operator = trueOperator.baseOperator;
			linkType(firstType, secondType);
			operator = trueOperator;
			// Skipped when the base rule has already failed and reported, so one mistake yields a
			// single problem.
			if(!(type instanceof IncorrectType) && !firstType.isCompatible(type)) {
				getRootElement().getProblems().add(new IncorrectTypesInExpressionProblem(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public IType getType() {
		return type;
	}
	
	
	@Override
	public List<Position> getPositionOfOperator() {
		// A binary expression has one operator token, so the list holds one position.
		return Arrays.asList(positionOfOperator);
	}


	@Override
	public String getName() {
		// Returns the operator text itself, for example "+=".
		return operator.rawRepresentation;
	}


	@Override
	public PredictedResult evaluate() {
		// The prediction carries only the inferred type, not a computed value.
		return new PredictedResult(getType());
	}

	
	/***************************************************************************
	 *inner classes
	 **************************************************************************/
	
	/**
	 *{@link Operator} that describes operation in {@link BinaryExpression}
	 */ 
	public enum BinaryOperator implements Operator {
	
	
		/**
		 * Plain operators have a null baseOperator. Each compound assignment names the operator
		 * whose typing rule linkType reuses for it.
		 */
		ASSIGMENT("=", null),
		ADDITION("+", null),
		SUBTRACTION("-", null),
		MULTIPLICATION("*", null),
		DIVISION("/", null),
		MODULO("%", null),
		BITWISE_AND("&", null),
		BITWISE_OR("|", null),
		BITWISE_XOR("^", null),
		EQUAL("==", null),
		NOT_EQUAL("!=", null),
		GRETER(">", null),
		LESS("<", null),
		GREATER_EQUALS(">=", null),
		LESS_EQUALS("<=", null),
		LOGICAL_AND("&&", null),
		LOGICAL_OR("||", null),
		ADDITION_WITH_ASSIGMENT("+=", ADDITION),
		SUBTRACTION_WITH_ASSIGMENT("-=", SUBTRACTION),
		MULTIPLICATION_WITH_ASSIGMENT("*=", MULTIPLICATION),
		DIVISION_WITH_ASSIGMENT("/=", DIVISION),
		MODULO_WITH_ASSIGMENT("%=", MODULO),
		BITWISE_AND_WITH_ASSIGMENT("&=", BITWISE_AND),
		BITWISE_OR_WITH_ASSIGMENT("|=", BITWISE_OR),
		BITWISE_XOR_WITH_ASSIGMENT("^=", BITWISE_XOR);
	
		private final String rawRepresentation;
		private final BinaryOperator baseOperator;
		
		BinaryOperator(String rawRepresentation, BinaryOperator baseOperator) {
			this.rawRepresentation = rawRepresentation;
			this.baseOperator = baseOperator;
		}
	
		@Override
		public int getOperandsNumber() {
			return 2;
		}
	
		@Override
		public String getRawRepresentation() {
			return rawRepresentation;
		}
	}
}
