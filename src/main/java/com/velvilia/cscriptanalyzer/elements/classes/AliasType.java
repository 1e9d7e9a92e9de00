/*
 * A type written as an alias name. It holds a TypeId child for the name, and the first linking
 * pass resolves that id against the visible typedef elements. Nearly every type query then
 * delegates to the best-matching typedef. If none was found, the queries fall back to false, to -1
 * for sizes, or to a fresh IncorrectType. isTypedef is always true, and isSimple, isLiteral and
 * isFunction are always false, whether or not the name resolved.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractNamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypedef;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncorrectType;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public class AliasType extends AbstractNamedType implements IElementWithId
{
    /**
     * The TypeId is built from the name node that getNameNode finds in the given node and is
     * stored as a sub-element; getIdElement and getName read it back from there.
     */
    @Deprecated
    public AliasType(IContainer parent, IASTNode node) throws InterruptedException, FaultyChildrenException
    {
        super(parent, node);

        IIdElement idElement = new TypeId(this, getNameNode(node));

        addSubElement(idElement);
    }

    @Override
    public String getName()
    {
        return getIdElement().getName();
    }

    /**
     * An unresolved alias yields a new IncorrectType rather than null, so callers can keep
     * chaining type queries.
     */
    @Override
    public IType getDereferenceType()
    {
        IType realType = getRealType();

        if(realType == null)
        {
            return new IncorrectType();
        }

        return realType.getDereferenceType();
    }

    /**
     * The unchecked cast holds because linkIds1 stores lookups made for ITypedef only. Every
     * caller below treats a null result as an unresolved alias.
     */
    @Override
    public ITypedef getRealType()
    {
        FoundElements<ITypedef> pointedElements = (FoundElements<ITypedef>)getIdElement().getPointedElements();

        return pointedElements.getBestMatchingElement();
    }

    @Override
    public TypeId getIdElement()
    {
        return getSubElement(TypeId.class);
    }

    /**
     * Searches the visible elements for ITypedef matches only. The result is stored on the id, and
     * getRealType reads it from there, so type queries depend on this pass having run.
     */
    @Override
    public void linkIds1(VisibleElements visibleElements)
    {
        super.linkIds1(visibleElements);

        TypeId id = getIdElement();
        FoundElements<ITypedef> pointedElements = visibleElements.findElements(id,
                                                                              ITypedef.class);

        id.setPointedElements(pointedElements);
    }

    @Override
    public boolean isTypedef()
    {
        return true;
    }

    @Override
    public boolean isSimple()
    {
        return false;
    }

    @Override
    public boolean isLiteral()
    {
        return false;
    }

    @Override
    public boolean isPointer()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isPointer();
    }

    @Override
    public boolean isArray()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isArray();
    }

    @Override
    public boolean actsLikePointer()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.actsLikePointer();
    }

    @Override
    public boolean actsLikeArray()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.actsLikeArray();
    }

    @Override
    public boolean isFunction()
    {
        return false;
    }

    /**
     * -1 stands for an unknown size, the same convention ArrayType uses for sizes it cannot
     * determine.
     */
    @Override
    public int getSize()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return -1;
        }

        return realType.getSize();
    }

    @Override
    public int getTotalSize()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return -1;
        }

        return realType.getTotalSize();
    }

    @Override
    public boolean isNumber()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isNumber();
    }

    @Override
    public boolean isInteger()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isInteger();
    }

    @Override
    public boolean actsLikeInteger()
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.actsLikeInteger();
    }

    /**
     * An unresolved alias accepts no type, and isCompatible and isSame below likewise return false
     * for every argument.
     */
    @Override
    public boolean accepts(IType type)
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.accepts(type);
    }

    @Override
    public boolean isCompatible(IType type)
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isCompatible(type);
    }

    @Override
    public boolean isSame(IType type)
    {
        ITypedef realType = getRealType();

        if(realType == null)
        {
            return false;
        }

        return realType.isSame(type);
    }
}
