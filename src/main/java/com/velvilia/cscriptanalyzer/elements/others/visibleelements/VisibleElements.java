/*
 * Resolves possibly qualified identifiers against a stack of currently open blocks. pushBlock
 * builds an index record for the block and for its nested containers that are visible from
 * outside, or reuses one from a cache keyed by container, then makes it visible. popBlock removes
 * the latest record. findElements walks every visible record from the first pushed to the latest,
 * descending through named sub-blocks for each qualifier. For the last part it collects the
 * elements of the requested type into a FoundElements.
 */
package com.velvilia.cscriptanalyzer.elements.others.visibleelements;

import com.velvilia.cscriptanalyzer.elements.interfaces.IBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdPart;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class VisibleElements {

    /**
     * Iterated bottom to top, so later pushed blocks open later groups in FoundElements and take
     * precedence there.
     */
    private final Stack<ElementsFromContainer> visibleBlocksStack = new Stack<ElementsFromContainer>();
    /**
     * Cache shared by all pushes; a container reached again reuses its record and index instead of
     * rebuilding them.
     */
    private final Map<IContainer, ElementsFromContainer> allContainers = new HashMap<IContainer, ElementsFromContainer>();

    public void pushBlock(IBlock block) {
        ElementsFromContainer elementsFromBlock = createElementsFromContainer(block);
        elementsFromBlock.createIndex();
        visibleBlocksStack.push(elementsFromBlock);
    }

    private ElementsFromContainer createElementsFromContainer(IContainer container) {
        if (allContainers.containsKey(container)) {
            return allContainers.get(container);
        }
        ElementsFromContainer elementsFromBlock = new ElementsFromContainer(container);
        List<IElement> elements = getAccessibleSubElements(container);
        // add all elements directly to the block
        for (IElement element : elements) {
            if (element instanceof IElementWithIdentifier) {
                elementsFromBlock.add((IElementWithIdentifier) element);
            }
        }
        // The record is cached before its sub-containers are built, so a container reached again
        // during the recursion gets this record and the recursion ends.
        allContainers.put(container, elementsFromBlock);
        // create all sub blocks, which have the right visibility level
        for (IElement element : elements) {
            // Only containers visible from outside become sub-blocks; members without an
            // accessible modifier were already dropped.
            if ((element instanceof IContainer) && ((IContainer) element).getVisibilityLevel().visibleFromOutside) {
                ElementsFromContainer elementsFromSubblock = createElementsFromContainer((IContainer) element);
                elementsFromBlock.addSubBlock(elementsFromSubblock);
            }
        }
        return elementsFromBlock;
    }

    private static List<IElement> getAccessibleSubElements(IContainer container) {
        List<IElement> result = new LinkedList<IElement>();
        for (IElement element : container.getSubElements()) {
            if (element.getAccessModifier().accessible) {
                result.add(element);
            }
        }
        return result;
    }

    public void popBlock() {
        // Throws EmptyStackException when no block is on the stack.
        visibleBlocksStack.pop();
    }

    public <T extends IElementWithIdentifier> FoundElements<T> findElements(IId id, Class<T> clazz,
            ElementMatcher<T> elementChecker) {
        FoundElements<T> result = new FoundElements<T>(id.getPartCount());
        for (ElementsFromContainer elementsFromBlock : visibleBlocksStack) {
            // Each visible record starts a new path, so chains never carry over between records.
            result.closeBlockChain();
            for (IIdPart part : id.getParts()) {
                // Parts before the chain is complete are qualifiers resolved as named sub-blocks,
                // and the part after them names the elements: for a.b.c, a and b select nested
                // blocks and c is looked up in b's index.
                if (result.isBlockChainComplete()) {
                    List<T> elements = elementsFromBlock.findElements(part.getName(), clazz);
                    for (T element : elements) {
                        if (elementChecker.isMatch(element)) {
                            result.addElement(element);
                        } else {
                            result.addNonMatchingElement(element);
                        }
                    }
                } else {
                    elementsFromBlock = elementsFromBlock
                            .findSubBlock(part.getName());
                    if (elementsFromBlock == null) {
                        // A missing qualifier abandons this record; any partial chain stays
                        // recorded for getBestBlockChain.
                        break;
                    }
                    IBlockWithIdentifier block = (IBlockWithIdentifier) elementsFromBlock.getBaseContainer();
                    result.addNamedBlock(block);
                }
            }
        }

        // Leaves no group open once resolution ends.
        result.closeBlockChain();
        return result;
    }

}
