/*
 * Holds the elements declared directly in one container, links to the holders of its
 * sub-containers, and builds a name-keyed lookup index on demand. The local maps are filled with
 * add and addSubBlock; createIndex then merges this container and every transparent sub-container
 * reachable from it into one element map, and registers named sub-blocks visible from outside
 * under their name, each with its own index. findElements and findSubBlock read only these
 * indexes, so createIndex must run before either is called.
 */
package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elementfinder.id.IIdPart;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedElement;
import com.velvilia.cscriptanalyzer.utils.multimap.ArrayHashMultiMap;
import com.velvilia.cscriptanalyzer.utils.multimap.MultiMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ElementsFromContainer {
    private final IContainer baseContainer;
    /**
     * Elements declared directly in the base container, keyed by name; several elements may share
     * one name.
     */
    private final MultiMap<String, IElementWithIdentifier> elementMap = new ArrayHashMultiMap<>();
    private final Set<ElementsFromContainer> subBlockSet = new HashSet<>();
    
    /**
     * Stays null until createIndex runs, which also makes it the marker that the index is built.
     */
    private MultiMap<String, IElementWithIdentifier> allElementsMap;
    private MultiMap<String, ElementsFromContainer> allSubBlocksMap;
    
    public ElementsFromContainer(IContainer baseContainer) {
        this.baseContainer = baseContainer;
    }
    
    public IContainer getBaseContainer() {
        return baseContainer;
    }
    
    /**
     * Adds an element to this container (ignored in the later created indexed)
     * 
     * @param element the element to add
     */
    public void add(IElementWithIdentifier element) {
        String elementName = element.getName();
        elementMap.put(elementName, element);
    }

    /**
     * Returns list of all elements with the casing type
     * 
     * @param clazz class of element
     * @return list of found elements
     */
    public <T extends IElementWithIdentifier> List<T> findElements(
        IIdPart idPart, int maxOffset, CScript onlyThisCScript, Class<T> clazz) {

        // Resolves the id part to concrete keys: a regex part is tested for a full match against
        // every indexed name, so foo.* picks foo and foobar but not afoo, while a plain part gives
        // just its own name.
        List<String> names = new LinkedList<>();

        if (idPart.isRegex()) {
            Pattern pattern = idPart.getPattern();
            for (String key : allElementsMap.keySet()) {
                Matcher matcher = pattern.matcher(key);
                if (matcher.matches()) {
                    names.add(key);
                }
            }

        } else {
            names.add(idPart.getName());
        }

        List<T> result = new LinkedList<>();
        for (String name : names) {
            for (INamedElement element : allElementsMap.get(name)) {
                // Keeps only elements of the requested class that PositionChecker accepts for
                // maxOffset; the cast below is guarded by the isInstance test.
                if (clazz.isInstance(element)
                        && PositionChecker.checkPosition(maxOffset, onlyThisCScript, element)) {
                    result.add((T) element);
                }
            }
        }

        return result;
            
    }
    
    /**
     * Add a sub-block
     * 
     * @param elementsFromSubBlock new sub-block
     */
    public void addSubBlock(ElementsFromContainer elementsFromSubBlock) {
        subBlockSet.add(elementsFromSubBlock);
    }
    
    /**
     * returns an sub-elementWithIdentifier with the specified name
     * 
     * @param name name of the sub-elementWithIdentifier
     * @return the found sub-block (or null if none was found)
     */
    public ElementsFromContainer findSubBlock(String name) {
        Collection<ElementsFromContainer> subBlocks = allSubBlocksMap.get(name);
        
        // When several sub-blocks share the name, the first in the collection's iteration order is
        // returned.
        if (subBlocks.isEmpty())
            return null;
        
        return subBlocks.iterator().next();
    }
    
    /**
     * creates (recursive) indexes for all elements
     */
    public void createIndex() {
        // The index is built once; elements or sub-blocks added afterwards do not appear in it.
        if (allElementsMap != null)
            return;
        
        allElementsMap = new ArrayHashMultiMap<>();
        allSubBlocksMap = new ArrayHashMultiMap<>();
        // The shared set of visited containers keeps a container reached along several paths from
        // being merged twice and ends the recursion on a cycle.
        createIndex(this, new HashSet<>());
    }

    private void createIndex(ElementsFromContainer elementsFromBlock, Set<IContainer> usedContainers) {
        if (usedContainers.contains(elementsFromBlock.baseContainer))
            return;
        
        usedContainers.add(elementsFromBlock.baseContainer);
        // The fields written here belong to the instance createIndex was first called on, so
        // elements of every transparent descendant end up in that one index.
        allElementsMap.putAll(elementsFromBlock.elementMap);
        
        for (ElementsFromContainer elementsFromSubContainer : elementsFromBlock.subBlockSet) {
            IContainer subContainer = elementsFromSubContainer.getBaseContainer();
            
            // Transparent sub-containers are flattened: their elements become directly visible at
            // this level.
            if (subContainer.getVisibilityLevel().transparent) {
                // flatten hierarchy
                ///DEBUG: Beginning
                
                elementsFromSubContainer.baseContainer.equals(this.baseContainer);
                elementsFromSubContainer.baseContainer.hashCode();
                this.baseContainer.hashCode();
                
                ///DEBUG: End
                createIndex(elementsFromSubContainer, usedContainers);
            } else if (subContainer instanceof INamedBlock){
                // This expects that all INamedBlock are not transparent!
                
                // no other possibility for an elementWithIdentifier to be visible from a sub-elementWithIdentifier
                if (subContainer.getVisibilityLevel().visibleFromOutside) {
                    String subBlockName = ((INamedBlock) subContainer).getName();
                    // Non-transparent named blocks are not merged; they are reached only by name
                    // through findSubBlock and get their own index, built with a fresh visited
                    // set.
                    allSubBlocksMap.put(subBlockName, elementsFromSubContainer);
                    elementsFromSubContainer.createIndex();
                }
            }
        }
    }
    
    @Override
    public String toString() {
        // Shows local counts next to indexed counts, with NA before createIndex has run.
        return new StringBuilder("(").append(baseContainer).append(") : ").
                append(elementMap.size()).append("/").append(allElementsMap == null ? "NA" : allElementsMap.size()).
                    append(" elements, ").
                append(subBlockSet.size()).append("/").append(allSubBlocksMap == null ? "NA" : allSubBlocksMap.size()).
                    append(" sub-blocks").toString();
    }
}
