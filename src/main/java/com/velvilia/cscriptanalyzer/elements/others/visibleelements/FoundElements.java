/*
 * Accumulates the result of resolving an identifier with size parts against several visible
 * blocks. Each group records one attempted path: the chain of named blocks matched for the first
 * size-1 parts, then the elements found for the last part, split into those the matcher accepted
 * and those it rejected. The resolver calls closeBlockChain, then addNamedBlock for each
 * qualifier, then addElement or addNonMatchingElement once the chain is complete. Groups are kept
 * in the order they were opened, and the public getters prefer the latest group that has any
 * accepted element.
 */
package com.velvilia.cscriptanalyzer.elements.others.visibleelements;

import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class FoundElements<T extends IElementWithIdentifier> {
    /**
     * One resolution path; its chain is complete when it holds exactly size-1 named blocks.
     */
    private class MatchedElementsFromBlock {
        public final List<IBlockWithIdentifier> namedBlocks;
        public final List<T> elements;
        public final List<T> nonMatchingElements;

        private MatchedElementsFromBlock() {
            // Capacity size-1 is never negative because the constructor rejects a size below 1.
            namedBlocks = new ArrayList<IBlockWithIdentifier>(size - 1);
            elements = new LinkedList<T>();
            nonMatchingElements = new LinkedList<T>();
        }
    }

    private final int size;
    private final Stack<MatchedElementsFromBlock> matchedElementsFromBlocks = new Stack<MatchedElementsFromBlock>();
    /**
     * Group currently being filled; null between paths, so the next add opens a fresh group.
     */
    private MatchedElementsFromBlock matchedElementsFromBlock = null;

    public FoundElements(int size) {
        if (size < 1) {
            throw new IllegalArgumentException();
        }
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    boolean isBlockChainComplete() {
        // With no open group, only a one-part identifier is complete because it needs no blocks;
        // otherwise the chain must hold size-1 blocks, e.g. size 3 needs two.
        if (matchedElementsFromBlock == null) {
            if (size == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            if (matchedElementsFromBlock.namedBlocks.size() + 1 == size) {
                return true;
            } else {
                return false;
            }

        }
    }

    void closeBlockChain() {
        matchedElementsFromBlock = null;
    }

    boolean addNamedBlock(IBlockWithIdentifier block) {
        if (matchedElementsFromBlock == null) {
            // A group is opened only when none exists yet, the latest group has no blocks, or its
            // first block is this same object; otherwise false is returned and nothing is
            // recorded.
            if (!isBlockNew(block)) {
                return false;
            }
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }
        List<IBlockWithIdentifier> namedBlocks = matchedElementsFromBlock.namedBlocks;
        // Adding a block to a chain that already holds size-1 blocks is a caller error.
        if (isBlockChainComplete()) {
            throw new IllegalStateException();
        }
        namedBlocks.add(block);

        return true;
    }

    private boolean isBlockNew(IBlockWithIdentifier block) {
        if (matchedElementsFromBlocks.isEmpty()) {
            return true;
        }
        List<IBlockWithIdentifier> namedBlocks = matchedElementsFromBlocks.peek().namedBlocks;
        if (namedBlocks.isEmpty()) {
            return true;
        }
        // Compared by identity, not by equals.
        if (namedBlocks.get(0) == block) {
            return true;
        } else {
            return false;
        }
    }

    void addElement(T element) {
        // Elements may only be added once every qualifier is matched; for size 1 that holds at
        // once, and the first call opens the group.
        if (!isBlockChainComplete()) {
            throw new IllegalStateException();
        }
        if (matchedElementsFromBlock == null) {
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }
        List<T> elements = matchedElementsFromBlock.elements;
        elements.add(element);
    }

    void addNonMatchingElement(T nonMatchingElement) {
        if (!isBlockChainComplete()) {
            throw new IllegalStateException();
        }
        if (matchedElementsFromBlock == null) {
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }
        List<T> nonMatchingElements = matchedElementsFromBlock.nonMatchingElements;
        nonMatchingElements.add(nonMatchingElement);
    }

    public boolean hasMatchingElements() {
        for (MatchedElementsFromBlock matchedElementsFromBlock : matchedElementsFromBlocks) {
            if (!matchedElementsFromBlock.elements.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public List<T> getBestElements() {
        // Walks groups from the most recently opened backwards, so the last opened group with an
        // accepted element wins.
        ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks.size());
        while (iterator.hasPrevious()) {
            MatchedElementsFromBlock matchedElementsFromBlock = iterator.previous();
            if (!matchedElementsFromBlock.elements.isEmpty()) {
                return matchedElementsFromBlock.elements;
            }
        }

        return new LinkedList<T>();
    }

    public boolean hasBestElement() {
        List<T> bestElements = getBestElements();
        // A winning group with two or more accepted elements counts as ambiguous: false here and
        // null from getBestElement.
        if (bestElements.size() == 1) {
            return true;
        } else {
            return false;
        }
    }

    public T getBestElement() {
        List<T> bestElements = getBestElements();
        if (bestElements.size() == 1) {
            return bestElements.get(0);
        } else {
            return null;
        }
    }

    public List<T> getBestNonMatchingElements() {
        ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks.size());
        while (iterator.hasPrevious()) {
            MatchedElementsFromBlock matchedElementsFromBlock = iterator.previous();
            // The group is chosen by accepted elements, as in getBestElements, so rejected ones
            // are reported only from that group; with no accepted element anywhere the result is
            // empty.
            if (!matchedElementsFromBlock.elements.isEmpty()) {
                return matchedElementsFromBlock.nonMatchingElements;
            }
        }

        return new LinkedList<T>();
    }

    public boolean hasNonMatchingElements() {
        List<T> bestElements = getBestNonMatchingElements();
        if (!bestElements.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public List<IBlockWithIdentifier> getBestBlockChain() {
        List<IBlockWithIdentifier> bestBlockChain = null;

        ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks
                .size());
        while (iterator.hasPrevious()) {
            MatchedElementsFromBlock matchedElementsFromBlock = iterator.previous();
            if (!matchedElementsFromBlock.elements.isEmpty()) {
                return matchedElementsFromBlock.namedBlocks;
            } else {
                // With no accepted element anywhere, the longest chain wins, and strict less-than
                // keeps the later opened group on ties: chains of length 1, 2 and 2 opened in that
                // order give the last one.
                if ((bestBlockChain == null) || (bestBlockChain.size() < matchedElementsFromBlock.namedBlocks.size())) {
                    bestBlockChain = matchedElementsFromBlock.namedBlocks;
                } else {
                    continue;
                }
            }
        }
        if (bestBlockChain == null) {
            return new LinkedList<IBlockWithIdentifier>();
        } else {
            return bestBlockChain;
        }
    }

}
