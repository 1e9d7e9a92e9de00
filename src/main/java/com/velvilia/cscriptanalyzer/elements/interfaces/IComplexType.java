package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * A type that is also a container, so it can hold its own sub elements.
 */
public interface IComplexType
         extends
            ITypeElement,
            IContainer {

    /**
     * Adds names of modifiers to the given string
     */
    String addModifiersToString(String previousString);
}
