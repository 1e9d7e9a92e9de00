/*
 * Gives any model element access to its IType.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.types.IType;

public interface IElementWithType extends IElement {
    
    IType getType();

}
