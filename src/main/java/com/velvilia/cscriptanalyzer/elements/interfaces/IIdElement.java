package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.id.IId;

import java.util.List;

public interface IIdElement
         extends
            IId,
            IExpression,
            IElementWithId {

    /**
     * Narrows the parts of IId to element parts, so each part can report its matching elements.
     */
    @Override
    List<IIdPartElement> getParts();

    @Override
    IIdPartElement getLastPart();

    /**
     * @return the found elements of using this id. Simple query checking for
     *         the last id
     */
    FoundElements<?> getPointedElements();

    List<IComment> getPointedDocumentaryComments();
}
