/*
 * Element whose name has its own source position, apart from the whole element.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.position.IPosition;

public interface INamedElement extends IElement {

    IPosition getPositionOfName();
}
