/*
 * Predicate that decides whether an element found by name is accepted.
 */
package com.velvilia.cscriptanalyzer.elements.others.visibleelements;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;

public interface ElementMatcher<T extends IElementWithIdentifier> {
    boolean isMatch(T element);
}
