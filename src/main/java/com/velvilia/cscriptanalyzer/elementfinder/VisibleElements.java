package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elementfinder.id.IId;
import com.velvilia.cscriptanalyzer.elementfinder.id.IIdPart;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

/**
 * The stack holds the open scopes, with the first pushed at the bottom. A search walks the scopes
 * bottom to top, or uses only the bottom one for a global id.
 */
public class VisibleElements {
    private final Stack<ElementsFromContainer> visibleBlocksStack = new Stack<>();
    /**
     * One ElementsFromContainer per container, shared by every parent that reaches it.
     */
    private final Map<IContainer, ElementsFromContainer> allContainers = new HashMap<>();
    
    /**
     * adds a new complete block to the stack
     * 
     * @param block new complete block
     */
    public void pushBlock(IBlock block) {
        ElementsFromContainer elementsFromBlock = createElementsFromContainer(block);
        // The index is built at push time, so elements added to the block afterwards are not
        // found.
        elementsFromBlock.createIndex();
        visibleBlocksStack.push(elementsFromBlock);
    }
    
    private ElementsFromContainer createElementsFromContainer(IContainer container) {
        if (allContainers.containsKey(container))
            return allContainers.get(container);
        
        ElementsFromContainer elementsFromBlock = new ElementsFromContainer(container);
        
        List<IElement> elements = getAccessibleSubElements(container);

        for (IElement element : elements) {
            if (element instanceof IElementWithIdentifier)
                elementsFromBlock.add((IElementWithIdentifier) element);
        }
        
        // The container is cached before recursing, so a cycle reaches this partly filled entry
        // instead of recursing forever.
        allContainers.put(container, elementsFromBlock);
        
        for (IElement element : elements) {
            if (element instanceof IContainer) {
                // Only containers visible from outside become sub-blocks; the contents of the
                // others cannot be reached from here.
                if (((IContainer) element).getVisibilityLevel().visibleFromOutside) {
                    ElementsFromContainer elementsFromSubblock = createElementsFromContainer((IContainer) element);
                    elementsFromBlock.addSubBlock(elementsFromSubblock);
                }
            }
        }
        
        return elementsFromBlock;
    }

    private static List<IElement> getAccessibleSubElements(IContainer container) {
        List<IElement> result = new LinkedList<>();

        for (IElement element : container.getSubElements()) {
            if (element.getAccessModifier().accessible)
                result.add(element);
        }

        if (container instanceof ITranslationUnit) {
            for (IElement element : ((ITranslationUnit) container).getPragmas()) {
                if (element.getAccessModifier().accessible)
                    result.add(element);
            }
        }

        return result;
    }

    /**
     * removes the last complete block from the stack
     * @apiNote may be called only on a complete stack
     */
    public void popBlock() {
        // Throws EmptyStackException when no block is on the stack.
        visibleBlocksStack.pop();
    }
    
    /**
     * returns all visible elements with matching the specified id
     * 
     * @param id the id to match
     * @return the found elements
     */
    public FoundElements<IElementWithIdentifier> findElements(IId id) {
        return findElements(id, IElementWithIdentifier.class);
    }
    
    /**
     * returns all visible elements with matching the specified id
     * 
     * @param id the id to match
     * @param clazz class of the elements to return
     * @return the found elements
     */
    public <T extends IElementWithIdentifier> FoundElements<T> findElements(IId id, Class<T> clazz) {
        // This matcher accepts everything, so no element ends up in the non-matching lists.
        return findElements(id, clazz, new ElementMatcher<T>() {
            @Override
            public boolean isMatch(T element) {
                return true;
            }
        });
    }
    
    /**
     * returns all visible elements with matching the specified id
     * 
     * @param id                   the id to match
     * @param elementMatcher additional matcher for matching the elements
     * @return the found elements
     */
    public FoundElements<IElementWithIdentifier> findElements(IId id,
                                                              ElementMatcher<IElementWithIdentifier> elementMatcher) {
        return findElements(id, IElementWithIdentifier.class, elementMatcher);
    }
    
    /**
     * returns all visible elements with matching the specified id
     * 
     * @param id                   the id to match
     * @param clazz                class of the elements to return
     * @param elementMatcher additional matcher for matching the elements
     * @return the found elements
     */
    public <T extends IElementWithIdentifier> FoundElements<T> findElements(IId id, 
                                                                            Class<T> clazz, 
                                                                            ElementMatcher<T> elementMatcher) {
        Objects.requireNonNull(id);
        
        // The id's own start offset is the limit: in position-restricted parents, only elements
        // ending at or before it count.
        int maxOffset = id.getBeginningOffset();
        CScript onlyThisCScript = id.getCScript();
        
        FoundElements<T> result = new FoundElements<>(id.getPartCount());
        List<ElementsFromContainer> visibleBlockToCheck = new LinkedList<>();
        
        if (id.isGlobal())
            visibleBlockToCheck.add(visibleBlocksStack.firstElement());
        else
            visibleBlockToCheck.addAll(visibleBlocksStack);

        for (ElementsFromContainer elementsFromBlock : visibleBlockToCheck) {
            // Each scope starts a fresh chain attempt.
            result.closeBlockChain();

            // Example: for "a.b.c" (3 parts), "a" and "b" are looked up as named sub-blocks, and
            // "c" as elements once 2 blocks complete the chain.
            for (IIdPart part : id.getParts()) {
                if (result.isBlockChainComplete()) {
                    List<T> elements = elementsFromBlock.findElements(part, maxOffset, onlyThisCScript, clazz);
                    
                    for (T element : elements) {
                        if (elementMatcher.isMatch(element))
                            result.addElement(element);
                        else
                            result.addNonMatchingElement(element);
                    }
                } else {
                    // try to find block only by name
                    elementsFromBlock = elementsFromBlock.findSubBlock(part.getName());
                    // break if name could not be found
                    if (elementsFromBlock == null)
                        break;

                    IBlockWithIdentifier block = (IBlockWithIdentifier) elementsFromBlock.getBaseContainer();
                    // If the block fails the position check, it is not added. The chain then never
                    // completes, the remaining parts are looked up as block names, and this scope
                    // yields no elements.
                    if (PositionChecker.checkPosition(maxOffset, onlyThisCScript, block))
                        result.addNamedBlock(block);
                }
            }
        }

        // Leaves no chain open in the returned result.
        result.closeBlockChain();
        
        return result;
    }
    
    @Override
    public String toString() {
        return new StringBuilder("{containers: ").append(allContainers.size()).
                   append(", blocks: ").append(visibleBlocksStack).
                   append('}').toString();
    }
}
