/*
 * Represents a subscript expression such as a[i] as a composite of two operands: the array at
 * index 0 and the subscript at index 1. Its type is the dereference type of the array operand's
 * type, and evaluate predicts only that type, not a value. At construction it locates the opening
 * and closing bracket characters, and these two positions make up the operator's position.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractCompositeExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.Operator;
import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTExpression;

public class ArraySubscriptExpression extends AbstractCompositeExpression
{
    /**
     * Shared descriptor for every subscript expression: two operands, raw form "[]".
     */
    public static final Operator operator = new Operator() //TODO: add static methods to all operators
    {
        @Override
        public int getOperandsNumber()
        {
            return 2;
        }

        @Override
        public String getRawRepresentation()
        {
            return "[]";
        }
    };

    /**
     * Matches the text between the end of the array operand and the start of the subscript: one
     * '[' with optional whitespace on either side. Group 1 captures the bracket.
     */
    private final static Pattern TRIM_PATTERN = Pattern.compile("\\s*(\\[)\\s*");
    private final Position[] subscriptPosition;

    public ArraySubscriptExpression(IContainer parent,
                                    IASTExpression node)
                             throws FaultyChildrenException,
                                    InterruptedException
    {
        super(parent,
              node);

        subscriptPosition = findSubscriptPosition(node);
    }

    /**
     * Positions are absolute character offsets. Example: "arr [ i]" at offset 100. The array ends
     * at 103 and the subscript starts at 106, so the raw slice is " [ ". Group 1 starts at index
     * 1, giving the open bracket at 104. The close bracket is taken as the node's last character,
     * 100+8-1=107.
     */
    private Position[] findSubscriptPosition(IASTExpression node)
    {
        int offset = node.getFileLocation().getNodeOffset();
        int subscriptBeginning = getArray().getPosition().getAfterEndOffset().getCharacter();
        int subscriptEnd = getSubscript().getPosition().getOffset().getCharacter();
        String rawSubscript = node.getRawSignature().substring(subscriptBeginning - offset,
                                                               subscriptEnd - offset);
        Matcher matcher = TRIM_PATTERN.matcher(rawSubscript);

        // matches must run before start(1) can read the group's position.
        matcher.matches();

        Position openBracketPosition = new Position(subscriptBeginning + matcher.start(1), 1);
        Position closeBracketPosition = new Position(offset + node.getFileLocation().getNodeLength() - 1, 1);

        return new Position[]{openBracketPosition, closeBracketPosition};
    }

    @Override
    public int getOperandsNumber()
    {
        return 2;
    }

    public IExpression getArray()
    {
        return getSubExpressions().get(0);
    }

    public IExpression getSubscript()
    {
        return getSubExpressions().get(1);
    }

    @Override
    public IType getType()
    {
        IExpression array = getArray();
        IType arrayType = array.getType();

        return arrayType.getDereferenceType();
    }

    @Override
    public Operator getOperator()
    {
        return operator;
    }

    @Override
    public List<Position> getPositionOfOperator()
    {
        return Arrays.asList(subscriptPosition);
    }

    /**
     * Shows only the subscript inside brackets, e.g. "[i]", without the array operand.
     */
    @Override
    public String getName()
    {
        return "[" + getSubscript().getName() + "]";
    }

    @Override
    public PredictedResult evaluate()
    {
        return new PredictedResult(getType());
    }
}
