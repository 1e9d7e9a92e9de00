package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.IterableTree;
import com.velvilia.cscriptanalyzer.elements.others.TreeIterator;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Iterator;
import java.util.List;

/**
 * A tree node holding sub elements. Every element's parent is a container, so containers nest. Sub
 * elements are found either directly inside, such as a nested class, or logically inside, such as
 * fields and methods declared in a class body definition. Single-result lookups return null when
 * nothing matches, while list lookups by name return an empty list instead. Names need not be
 * unique, since overloaded functions share one, so use the list form when every match matters.
 * findSubElements makes the scope explicit through flags for visible containers, accessible
 * elements and this file's elements. getVisibilityLevel tells whether a search sees only the
 * public level or the full one. shallowIterator yields children one level deep as a flat sequence
 * for updating. codeIterator yields only code elements and also searches inner containers.
 */
public interface IContainer extends IElement, IterableTree<IElement> {

    /**
     * This is just a helper method for finding sub elements. See ICodeElementFinder
     * @return the visibility level for this container. The level can be two: public
     *         (normal visibility level) or full (can find also private and logical
     *         elements)
     */
    VisibilityLevel getVisibilityLevel();

    /**
     * Containers like classes, structs, unions, enums
     * @return true if the container has free access to its sub elements
     *         (elements can be accessed directly without using dot or arrow
     *         operators)
     */
    boolean hasFreeAccessToSubelements();

    /**
     * 
     * @param name
     * @return sub element with given name or null if there is no such element.
     *         Sub element can be declared directly inside (declaration of nested
     *         class), or logically inside (declaration of fields and methods in
     *         body definition of class) See ICodeElementFinder
     */
    ICodeElementWithIdentifier getSubElement(String name);

    <T extends ICodeElement> T getSubElement(Class<T> clazz);

    /**
     * See ICodeElementFinder
     * @param clazz
     * @param name
     * @return sub element with given name and class or null if there is no such
     *         element. See getSubElement(String name)
     */
    <T extends ICodeElementWithIdentifier> T getSubElement(Class<T> clazz, String name);

    /**
     * This is similar to getSubElement(name)
     * directly inside (declaration of nested class), or logically inside
     * (declaration of fields and methods in body definition of class) See
     * ICodeElementFinder
     */
    List<ICodeElement> getSubElements();

    /**
     * @return sub elements with given name or empty list. E.g.several overloaded
     *         functions. Sub element can be declared directly inside (declaration
     *         of nested class), or logically inside (declaration of fields and
     *         methods in body definition of class) See getSubElement(String name)
     */
    List<ICodeElementWithIdentifier> getSubElements(String name);

    <T extends ICodeElement> List<T> getSubElements(Class<T> clazz);

    /**
     * See ICodeElementFinder
     * @param clazz
     * @param name
     * @return sub elements with given name and class or empty list. See
     *         getSubElement(String name)
     */
    <T extends ICodeElementWithIdentifier> List<T> getSubElements(Class<T> clazz, String name);

    /**
     * See getSubElement(Class)
     */
    List<ICodeElement> getLogicalSubElements();

    /**
     * See getSubElement(String)
     */
    List<ICodeElementWithIdentifier> getLogicalSubElements(String name);

    /**
     * See getSubElement(Class)
     */
    <T extends ICodeElement> List<T> getLogicalSubElements(Class<T> clazz);

    /**
     * See getSubElement(String)
     */
    <T extends ICodeElementWithIdentifier> List<T> getLogicalSubElements(Class<T> clazz, String name);

    /**
     * @param visible
     * @param accessible
     * @param thisFile
     * @return sub elements of all possible names
     */
    List<ICodeElement> findSubElements(boolean visible, boolean accessible, boolean thisFile);

    /**
     * See findSubElements(String)
     */
    List<ICodeElementWithIdentifier> findSubElements(String name, boolean visible, boolean accessible,
            boolean thisFile);

    /**
     * See findSubElements(Class)
     */
    <T extends ICodeElement> List<T> findSubElements(Class<T> clazz, boolean visible, boolean accessible,
            boolean thisFile);

    /**
     * See findSubElements(Class, String)
     */
    <T extends ICodeElementWithIdentifier> List<T> findSubElements(Class<T> clazz, String name, boolean visible,
            boolean accessible, boolean thisFile);

    /**
     * Returns the deepest subelement that spans position
     * @param pos
     * @return the deepest subelement that spans position or null
     */
    IElement getElementAtPosition(IPosition pos);

    /**
     * 
     * @return iterator for sub elements one level deep. Those sub elements which
     *         are containers are also updated. As it is used for updating the
     *         elements, the childern are not returned in 2d structure (nested)
     *         but as 1d structure (linear)
     */
    Iterator<? extends IElement> shallowIterator();

    /**
     * 
     * @return iterator for sub code elements one level deep. Those sub elements
     *         which are containers are also searched. As it is used for finding
     *         code element (methods, fields) inner sub container are also good to
     *         search.
     */
    TreeIterator<? extends ICodeElement> codeIterator();
}
