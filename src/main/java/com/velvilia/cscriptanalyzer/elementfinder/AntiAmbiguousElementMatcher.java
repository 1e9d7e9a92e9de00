/*
 * Lets subclasses supply the actual test in isReallyMatch, and when preventAmbiguousness is set
 * accepts at most one element per parent container: the first matching element records its parent,
 * and later elements with that parent are rejected without being tested.
 */
package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;

import java.util.HashSet;
import java.util.Set;

public abstract class AntiAmbiguousElementMatcher<T extends IElementWithIdentifier> implements ElementMatcher<T> {
    private final boolean preventAmbiguousness;
    private final Set<IContainer> parentsOfMatchedElements = new HashSet<>();
    
    public AntiAmbiguousElementMatcher(boolean preventAmbiguousness) {
        this.preventAmbiguousness = preventAmbiguousness;
    }
    
    @Override
    public final boolean isMatch(T element) {
        if (preventAmbiguousness) {
            IContainer parent = element.getParent();
            if (parentsOfMatchedElements.contains(parent))
                return false;
            boolean result = isReallyMatch(element);
            // The parent is recorded only on a match, so a non-matching sibling does not block
            // later ones.
            if (result)
                parentsOfMatchedElements.add(parent);
            return result;
        } else
            return isReallyMatch(element);
    }
    
    protected abstract boolean isReallyMatch(T element);
    
}
