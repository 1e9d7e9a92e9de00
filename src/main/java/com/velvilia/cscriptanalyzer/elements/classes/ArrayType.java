/*
 * Array declarator type wrapping an element (dereference) type. It records its modifier's two
 * bracket positions and builds an ArraySize child from the modifier's expression. It then checks
 * that size: a non-integer size, or an integer literal of zero or less, adds a problem and aborts
 * construction. A positive literal sets the size, and any other integer expression leaves it
 * unknown (-1). It reports itself as an array that acts like a pointer and accepts no type.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractComplexType;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IArraySize;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComplexType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpression;
import com.velvilia.cscriptanalyzer.elements.interfaces.IExpressionWrapper;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.semantic.ArraySizeNotIntegerProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.ArraySizeNotPositiveProblem;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTExpression;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTArrayModifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

public class ArrayType extends AbstractComplexType
{
    /**
     * Two one-character positions, one for '[' and one for ']'.
     */
    private final Position[] arrayModifierPosition;

    /**
     * -1 means unknown. The value stays -1 unless processArraySize finds a positive literal or
     * setSize is called.
     */
    private int size = -1;

    @Deprecated
    public ArrayType(IContainer parent,
                     CPPASTDeclarator node,
                     ITypeElement dereferenceType,
                     CPPASTArrayModifier arrayModifierNode) throws InterruptedException, FaultyChildrenException
    {
        super(parent,
              node,
              dereferenceType);

        arrayModifierPosition = findModifierPosition(arrayModifierNode);

        // The ICPPASTExpression creator added in getElementCreators turns the bracket expression
        // into the ArraySize child that processArraySize reads next.
        throwingCreateSubElements(arrayModifierNode);

        processArraySize();
    }

    /**
     * A missing size, expression or type returns silently and leaves the size at -1, as in "int
     * a[]". Examples: "int a[5]" sets the size to 5. "int a[0]" adds a problem and throws. "int
     * a[n]" with an integer n leaves -1. A non-integer size always throws, whether or not it is a
     * literal.
     */
    private void processArraySize() throws FaultyChildrenException
    {
        IArraySize arraySize = getArraySize();

        if(arraySize == null)
        {
            return;
        }

        IExpression expression = arraySize.getExpression();

        if (expression == null)
        {
            return;
        }

        IType type = expression.getType();

        if(type == null)
        {
            return;
        }

        if(!type.isInteger())
        {
            getRootElement().getProblems().add(new ArraySizeNotIntegerProblem(this));

            throw new FaultyChildrenException();
        }

        if((expression instanceof Literal) && type.isLiteral())
        {
            // The literal's text, as given by its name, is parsed as a decimal int.
            int value = Integer.parseInt(expression.getName());

            if (value <= 0)
            {
                getRootElement().getProblems().add(new ArraySizeNotPositiveProblem(this));

                throw new FaultyChildrenException();
            }

            size = value;
        }
    }

    /**
     * Example: the modifier "[10]" at offset 20 with length 4 gives one-character positions at 20
     * and 23.
     */
    private static Position[] findModifierPosition(CPPASTArrayModifier arrayModifierNode)
    {
        int offset =  arrayModifierNode.getFileLocation().getNodeOffset();
        int length =  arrayModifierNode.getFileLocation().getNodeLength();
        Position startPosition = new Position(offset,
                                               1);
        Position endPosition = new Position(offset + length - 1,
                                             1);

        return new Position[]{startPosition, endPosition};
    }

    /**
     * Appends one creator to the list returned by the superclass. It handles children matching
     * ICPPASTExpression and uses only the first node passed to it.
     */
    @Override
    protected List<AbstractContainer.ElementCreator> getElementCreators()
    {
        List<AbstractContainer.ElementCreator> result = super.getElementCreators();

        result.add(new AbstractContainer.ElementCreator()
        {
            @Override
            public Class<?>[] getClasses()
            {
                return new Class<?>[]{ICPPASTExpression.class};
            }

            @Override
            public void createElement(IASTNode []nodes) throws FaultyChildrenException, InterruptedException
            {
                createArraySize(nodes[0]);
            }
        });

        return result;
    }

    private void createArraySize(IASTNode node)
                          throws FaultyChildrenException,
                                 InterruptedException
    {
        ICPPASTExpression expressionNode = (ICPPASTExpression)node;
        ArraySize arraySize = new ArraySize(this,
                                            expressionNode);

        addSubElement(arraySize);
    }

    /**
     * This array's brackets are appended first, and the string is then handed to the element type
     * if it is complex. For example, "x" becomes "x[5]", and then "x[5][3]" when the element type
     * is an array of size 3. A missing size gives "[]".
     */
    @Override
    public String addModifiersToString(String previousString)
    {
        IExpressionWrapper arraySize = getArraySize();
        String arraySizeString = arraySize == null ?
                                         "" :
                                         arraySize.getExpression().getName();
        String currentString = previousString +
                                "[" +
                                arraySizeString +
                                "]";
        IType dereferenceType = getDereferenceType();

        if(dereferenceType instanceof IComplexType)
        {
            return ((IComplexType)dereferenceType).addModifiersToString(currentString);
        }

        return currentString;
    }

    public IArraySize getArraySize()
    {
        return getSubElement(IArraySize.class);
    }

    @Override
    public boolean isPointer()
    {
        return false;
    }

    @Override
    public boolean isArray()
    {
        return true;
    }

    @Override
    public boolean actsLikePointer()
    {
        return true;
    }

    @Override
    public boolean actsLikeArray()
    {
        return true;
    }

    @Override
    public boolean isFunction()
    {
        return false;
    }

    @Override
    public boolean isNumber()
    {
        return false;
    }

    @Override
    public boolean isInteger()
    {
        return false;
    }

    @Override
    public boolean actsLikeInteger()
    {
        return false;
    }

    @Override
    public int getSize()
    {
        return size;
    }

    /**
     * Replaces the size with no validation, so any value, including -1 or zero, is stored as
     * given.
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    @Override
    public int getTotalSize()
    {
        ITypeElement dereferenceType = getDereferenceType();

        // Sizes multiply through nested arrays: an outer size of 2 with an inner total of 3 gives
        // 6. An unknown outer size or inner total makes the whole total -1.
        if (dereferenceType.isArray())
        {
            int dereferenceTypeTotalSize = dereferenceType.getTotalSize();

            if (dereferenceTypeTotalSize != -1 && getSize() != -1)
            {
                return getSize() * dereferenceTypeTotalSize;
            }
            else
            {
                return -1;
            }
        }

        // For a non-array element type, the total is just this array's own size, which is -1 when
        // unknown.
        return getSize();
    }

    @Override
    public boolean accepts(IType type)
    {
        return false;
    }

    /**
     * Compatible with exactly the types that act like integers, whatever this array's own element
     * type is.
     */
    @Override
    public boolean isCompatible(IType type)
    {
        return type.actsLikeInteger();
    }

    /**
     * For array-like types, the sizes must be equal and the element types the same, checked
     * recursively. Two unknown sizes (-1) count as equal, so int[5] matches int[5] but not int[].
     * A typedef is unwrapped to its real type and checked again. Any other type is never the same.
     */
    @Override
    public boolean isSame(IType type)
    {
        if(type.actsLikeArray())
        {
            return (getSize() == type.getSize()) &&
                    getDereferenceType().isSame(type.getDereferenceType());
        }

        if(type.isTypedef())
        {
            return isSame(type.getRealType());
        }

        return false;
    }

    /**
     * The main part is the two bracket positions, returned as a fixed-size list.
     */
    @Override
    public List<Position> getPositionOfMainPart()
    {
        return Arrays.asList(arrayModifierPosition);
    }
}
