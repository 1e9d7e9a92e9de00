package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.types.IType;

/**
 * Type as a code element
 *
 */
public interface ITypeElement extends ICodeElement, IType {

    /**
     * @return named type that declared given type. That means the type that is
     * declared with a name (e.g. struct).
     */
    INamedType getNamedType();

    /**
     * This is for representing the modifiers, e.g. pointer *.
     * @param elementName
     * @return
     */
    String decorateName(String elementName);

}
