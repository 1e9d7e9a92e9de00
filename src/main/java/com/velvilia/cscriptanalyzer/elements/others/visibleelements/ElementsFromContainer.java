/*
 * Collects the named elements declared directly in one container and links to the records of its
 * nested containers, then flattens them on demand into a name index. add and addSubBlock build the
 * local state. createIndex must run before findElements or findSubBlock, because both read index
 * maps that stay null until then. Indexing merges in the elements of every sub-block whose
 * visibility level is transparent, recursively, and registers named sub-blocks by name. Each named
 * sub-block is indexed separately so lookups can descend into it.
 */
package com.velvilia.cscriptanalyzer.elements.others.visibleelements;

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

class ElementsFromContainer {
    private final IContainer baseContainer;
    /**
     * Elements declared directly in this container, keyed by name; several elements may share one
     * name.
     */
    private final MultiMap<String, IElementWithIdentifier> elementMap = new ArrayHashMultiMap<>();
    private final Set<ElementsFromContainer> subBlockSet = new HashSet<>();

    /**
     * Flattened index built by createIndex: this record's own elements plus those of transparent
     * sub-blocks; null until indexed.
     */
    private MultiMap<String, IElementWithIdentifier> allElementsMap;
    private MultiMap<String, ElementsFromContainer> allSubBlocksMap;

    public ElementsFromContainer(IContainer baseContainer) {
        this.baseContainer = baseContainer;
    }

    public IContainer getBaseContainer() {
        return baseContainer;
    }

    public void add(IElementWithIdentifier element) {
        String elementName = element.getName();
        elementMap.put(elementName, element);
    }

    @SuppressWarnings("unchecked")
    public <T extends IElementWithIdentifier> List<T> findElements(String name, Class<T> clazz) {
        List<T> result = new LinkedList<>();
        MultiMap<String, ? extends IElementWithIdentifier> elements = allElementsMap;
        // Only entries that are instances of clazz are kept, so a name shared by elements of
        // different kinds yields just the requested kind.
        for (INamedElement element : elements.get(name)) {
            if (clazz.isInstance(element)) {
                result.add((T) element);
            }
        }
        return result;
    }

    public void addSubBlock(ElementsFromContainer elementsFromSubBlock) {
        subBlockSet.add(elementsFromSubBlock);
    }

    public ElementsFromContainer findSubBlock(String name) {
        Collection<ElementsFromContainer> subBlocks = allSubBlocksMap.get(name);
        if (subBlocks.isEmpty()) {
            return null;
        } else {
            // When several named sub-blocks share a name, the first one the multimap yields is
            // returned.
            return subBlocks.iterator().next();
        }
    }

    public void createIndex() {
        // The maps are assigned before the recursive walk starts, so a repeated or re-entrant call
        // on an already indexed record returns at once.
        if (allElementsMap != null) {
            return;
        }

        allElementsMap = new ArrayHashMultiMap<>();
        allSubBlocksMap = new ArrayHashMultiMap<>();
        createIndex(this, new HashSet<ElementsFromContainer>());
    }

    private void createIndex(ElementsFromContainer elementsFromBlock, Set<ElementsFromContainer> usedElementsFromBlock) {
        // The visited set stops a record reached through several transparent paths, or through a
        // cycle, from being merged twice.
        if (usedElementsFromBlock.contains(elementsFromBlock)) {
            return;
        }

        usedElementsFromBlock.add(elementsFromBlock);
        allElementsMap.putAll(elementsFromBlock.elementMap);

        for (ElementsFromContainer elementsFromSubContainer : elementsFromBlock.subBlockSet) {
            IContainer subContainer = elementsFromSubContainer.getBaseContainer();
            if (subContainer instanceof INamedBlock) {
                String subBlockName = ((INamedBlock) subContainer).getName();
                allSubBlocksMap.put(subBlockName, elementsFromSubContainer);
                // Named sub-blocks get their own index so that a qualified lookup can later
                // descend into them.
                elementsFromSubContainer.createIndex();
            }

            // Elements of a transparent sub-block become visible by name here, e.g. an element x
            // inside a transparent nested block is returned by findElements("x", ...) on this
            // parent.
            if (subContainer.getVisibilityLevel().transparent) {
                createIndex(elementsFromSubContainer, usedElementsFromBlock);
            }
        }
    }

    @Override
    public String toString() {
        return "("
                + baseContainer
                + ") : " + elementMap.size() + "/" + (allElementsMap == null ? "NA" : allElementsMap.size()) + " elements, "
                + subBlockSet.size() + "/" + (allSubBlocksMap == null ? "NA" : allSubBlocksMap.size()) + " sub-blocks";
    }

}
