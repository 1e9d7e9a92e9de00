package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;

/**
 * auxiliary interface for additionally filtering blocks / elements when finding them
 * 
 *
 * @param <T> type of the blocks / elements supported by the matcher
 */
public interface ElementMatcher<T extends IElementWithIdentifier> {
    
    /**
     * determines if the passed element should be returned
     * @apiNote may be called only once per element
     * 
     * @param element the element which should be checked
     * @return true if the element should be returned
     */
    boolean isMatch(T element);
}
