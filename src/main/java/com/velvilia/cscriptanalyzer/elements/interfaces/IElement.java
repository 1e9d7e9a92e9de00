package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.List;

/**
 * All the elements in the model have to implement this interface.
 *
 */
public interface IElement {

    String getName();

    /**
     * The parent is typed as IContainer, so only containers can hold other elements.
     */
    IContainer getParent();

    /**
     * Should rather not be called explicitly
     * @param parent
     */
    void setParent(IContainer parent);

    /**
     * @param clazz
     * @return first ancestor element found using parent pointer that has given clazz
     */
    <T extends IElement> T getAncestorOfType(Class<T> clazz);

    /**
     * Special helper method used heavily in showing scopes' variables. Returns
     * the element somewhere up the three. That's the one with position
     * containing this but not included into any other element which also
     * includes this element.
     * 
     * @param clazz
     * @return this itself if it is of given class, the smallest containing element or null
     */
    <T extends IElement> T getSmallestContainingElementOfType(Class<T> clazz);

    /**
     * @return this iself if it is the rootElement, the first root element
     * found using parent pointer or null (if the root element was lost without 
     * hard reference)
     */
    IRootElement getRootElement();

    /**
     * See {@link IRootElement}
     * @return access modifier of the ancestor, if there is one, or null
     */
    AccessModifier getAccessModifier();

    IPosition getPosition();

    /**
     * Returns a list, so the main part may cover several separate ranges, unlike getPosition.
     */
    List<? extends IPosition> getPositionOfMainPart();

    void calculateLineNumbers(LineFinder lineFinder, int firstLineNumber, int lastLineNumber, int estimatedFirstLineNum,
            int estimatedLastLineNum);

    /**
     * Id linking is split into two passes over the visible elements, and the second also receives
     * the analyzer settings.
     */
    void linkIds1(VisibleElements visibleElements);

    void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings);

    VisibleElements getVisibleElements();

}
