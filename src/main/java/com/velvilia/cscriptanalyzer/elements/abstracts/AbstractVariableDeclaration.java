/*
 * Base for variable-like declarations, built from a type-factory result. It works on the result's
 * last declarator node. It records that node's problems, reads the declarator's name and that
 * name's source position, and adopts the factory's type element as a child, which getType later
 * reads back. The main-part position is the name's position, or an empty list for unnamed
 * declarators.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariableDeclaration;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

public abstract class AbstractVariableDeclaration extends AbstractContainer implements IVariableDeclaration
{
    /**
     * Raw text of the declarator's name child, or "" when the declarator has none; never null.
     */
    private final String name;
    /**
     * Null exactly when name is empty, including a name node whose raw text is empty.
     */
    private final Position positionOfName;

    protected AbstractVariableDeclaration(IContainer parent, AccessModifier cppAccessModifier, TypeFactoryResult typeFactoryResult) throws InterruptedException
    {
        super(parent,
              cppAccessModifier,
              typeFactoryResult.lastDeclaratorNode);

        CPPASTDeclarator declaratorNode = typeFactoryResult.lastDeclaratorNode;

        nonThrowingCreateProblems(declaratorNode);

        IASTName nameNode = IASTChildGetters.getChildByClass(declaratorNode,
                                                             IASTName.class);
        name = nameNode == null ?
                       "" :
                       nameNode.getRawSignature();
        positionOfName = name.isEmpty() ?
                                 null :
                                 new Position(nameNode);

        ITypeElement type = typeFactoryResult.type;

        // The parent is set to this declaration before the type is added, so the type element's
        // parent matches its place in the tree.
        type.setParent(this);
        addSubElement(type);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public ITypeElement getType()
    {
        return getSubElement(ITypeElement.class);
    }

    @Override
    public Position getPositionOfName()
    {
        return positionOfName;
    }

    @Override
    public boolean hasFreeAccessToSubelements()
    {
        return false;
    }

    /**
     * A named declaration yields a fixed-size single-element list from Arrays.asList, which
     * callers cannot add to. An unnamed one yields a new, empty, mutable list.
     */
    @Override
    public List<Position> getPositionOfMainPart()
    {
        Position positionOfName = getPositionOfName();

        if(positionOfName != null)
        {
            return Arrays.asList(positionOfName);
        }

        return new LinkedList<>();
    }

    @Override
    public ControlFlowStatus checkControlFlowStatus()
    {
        return new ControlFlowStatus(this,
                                     ControlFlowStatus.Action.LEAVE);
    }
}
