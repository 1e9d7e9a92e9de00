/*
 * One named segment of an id, tied back to its owning id element, that reports whether any match
 * or a single best match was found for it.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elementfinder.id.IIdPart;

import java.util.List;

public interface IIdPartElement
         extends
            IIdPart,
            INamedElement,
            ICodeElement {

    IIdElement getIdElement();
    
    boolean hastMatchingElements();

    boolean hastBestMatchingElement();

    List<? extends IElementWithIdentifier> getBestMatchingElements(); // there may be some overloaded thingies
}
