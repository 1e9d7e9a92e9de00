package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * A storage for elements returned from VisibleElements.findElements
 *
 * @param <T> type of the returned element
 */
public class FoundElements<T extends IElementWithIdentifier> {
    /**
     * Number of id parts. A chain is complete after size - 1 named blocks; the last part then
     * names the elements.
     */
    private final int size;
    
    /**
     * Results for one block chain. Each chain gets its own record on the stack.
     */
    private class MatchedElementsFromBlock {
        public final List<IBlockWithIdentifier> namedBlocks;
        public final List<T> elements;
        public final List<T> nonMatchingElements;
        
        private MatchedElementsFromBlock() {
            // A chain never holds more than size - 1 named blocks, so that is the capacity; it is
            // 0 for a single-part id.
            this.namedBlocks = new ArrayList<>(size - 1);
            this.elements = new LinkedList<>();
            this.nonMatchingElements = new LinkedList<>();
        }
    }
    
    /**
     * Records in the order they were opened. The getBest* methods scan from the top, so later
     * records win.
     */
    private final Stack<MatchedElementsFromBlock> matchedElementsFromBlocks = new Stack<>();
    /**
     * The currently open chain. It is null between chains and until a chain's first block or
     * element arrives.
     */
    private MatchedElementsFromBlock matchedElementsFromBlock = null;
    
    /**
     * creates object
     * 
     * @param size size of the block chain
     */
    FoundElements(int size) {
        if (size < 1) throw new IllegalArgumentException("Size must be greater than 0!");
        this.size = size;
    }
    
    /**
     * returns the size of the block chain
     * 
     * @return size of the block chain
     */
    int getSize() {
        return size;
    }
    
    /**
     * checks if the block chain is complete
     * 
     * @return true if the block chain is complete
     */
    boolean isBlockChainComplete() {
        // With no open record, only a single-part id is complete, because it needs no named
        // blocks.
        if (matchedElementsFromBlock == null) {
            if (size == 1) return true;
            else return false;
        }
        // Example: for size 3, the chain is complete once 2 named blocks have been added.
        if (matchedElementsFromBlock.namedBlocks.size() + 1 == size)
            return true;
        else
            return false;
    }
    
    /**
     * closes the block chain (does nothing if it was already closed)
     * @apiNote called before the processing of every new block chain
     */
    void closeBlockChain() {
        this.matchedElementsFromBlock = null;
    }
    
    /**
     * adds a new matching block to this block chain
     * @apiNote must be called on an incomplete and matching block chain
     * 
     * @param block new matching block
     * @return true if the block chain starts with block (= the block is new)
     */
    boolean addNamedBlock(IBlockWithIdentifier block) {
        if (matchedElementsFromBlock == null) {
            // A new record is opened only when the stack is empty, when the top record has no
            // named blocks, or when the top record starts with this same block. Otherwise nothing
            // is stored, and false is returned with no chain left open.
            if (!isBlockNew(block)) return false;
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }
            
        List<IBlockWithIdentifier> namedBlocks = matchedElementsFromBlock.namedBlocks;
        
        // Throws if the chain already holds size - 1 blocks.
        if (isBlockChainComplete())
            throw new IllegalStateException("Cannot add a named block to a completed block chain!");
        
        namedBlocks.add(block);
        
        return true;
    }
    
    /**
     * checks if the potential new block is (in the current block chain) the first block
     * 
     * @param block block to check
     * @return true if the potential new block is (in the current block chain) the first block
     */
    private boolean isBlockNew(IBlockWithIdentifier block) {
        if (matchedElementsFromBlocks.isEmpty())
            return true;
        MatchedElementsFromBlock lastMatchedElementsFromBlock = matchedElementsFromBlocks.peek();
        List<IBlockWithIdentifier> namedBlocks = lastMatchedElementsFromBlock.namedBlocks;
        if (namedBlocks.isEmpty())
            return true;
        if (namedBlocks.get(0) == block)
            return true;
        
        return false;
    }
    
    /**
     * adds new found element to the last (completed) block chain
     * @apiNote must be called on a completed block chain
     * 
     * @param element element to add
     */
    void addElement(T element) {
        if (!isBlockChainComplete())
            throw new IllegalStateException("Cannot add an element to an incompleted block chain!");
        
        // A single-part id never adds a named block, so its record is created here, on the first
        // element.
        if (matchedElementsFromBlock == null) {
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }
        
        List<T> elements = matchedElementsFromBlock.elements;
        elements.add(element);
    }
    
    /**
     * adds new found element to the last (completed) block chain (this element does not match the additional filter)
     * @apiNote must be called on a completed block chain
     * 
     * @param nonMatchingElement element to add
     */
    void addNonMatchingElement(T nonMatchingElement) {
        if (!isBlockChainComplete())
            throw new IllegalStateException("Cannot add an element to an incompleted block chain!");

        // Same lazy creation as in addElement, so a chain with only filtered-out elements still
        // gets its record.
        if (matchedElementsFromBlock == null) {
            matchedElementsFromBlock = new MatchedElementsFromBlock();
            matchedElementsFromBlocks.push(matchedElementsFromBlock);
        }

        List<T> nonMatchingElements = matchedElementsFromBlock.nonMatchingElements;
        nonMatchingElements.add(nonMatchingElement);
    }
    
    /**
     * returns a list of all matching elements
     * 
     * @return list of all matching elements
     */
    public List<T> getAllMatchingElements() {
        List<T> result = new ArrayList<>();

        for (MatchedElementsFromBlock matchedBlock : matchedElementsFromBlocks) {
            result.addAll(matchedBlock.elements);
        }

        return result;
    }
    
    /**
     * checks if there is at least one matching element
     * 
     * @return true if there is at least one matching element
     */
    public boolean hasMatchingElements() {
        for (MatchedElementsFromBlock matchedBlock : matchedElementsFromBlocks) {
            if (!matchedBlock.elements.isEmpty())
                return true;
        }
        
        return false;
    }
    
    /**
     * get the elements which match the filter and were found in the best matching block chain
     * @apiNote the elements are from the same block!
     * 
     * @return list of the elements which match the filter from the same block
     */
    public List<T> getBestMatchingElements() {
        // Scans from newest to oldest. It returns the stored list itself, not a copy, so changes
        // to the result alter this object.
        for (ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks.size());
                iterator.hasPrevious();) {
            MatchedElementsFromBlock matchedBlock = iterator.previous();
            if (!matchedBlock.elements.isEmpty())
                return matchedBlock.elements;
        }
        
        // An empty list, never null, when no chain found a matching element.
        return new LinkedList<>();
    }
    
    /**
     * get the element which matches the filter and was found in the best matching block chain
     * @apiNote there must be only one element matching the filter in this hierarchy
     * 
     * @return the element which matches the filter (or null if there is not exactly one)
     */
    public T getBestMatchingElement() {
        List<T> bestElements = this.getBestMatchingElements();
        // Null for both zero and two or more best elements.
        if (bestElements.size() == 1)
            return bestElements.get(0);
        else
            return null;
    }
    
    /**
     * checks if there was an unique best matching element
     * 
     * @return true if there was an unique best matching element
     */
    public boolean hasBestMatchingElement() {
        List<T> bestElements = this.getBestMatchingElements();
        if (bestElements.size() == 1)
            return true;
        else
            return false;
    }

    /**
     * returns a list of all matching but filtered out elements
     * 
     * @return list of all matching but filtered out elements
     */
    public List<T> getAllNonMatchingElements() {
        List<T> result = new ArrayList<>();

        for (MatchedElementsFromBlock matchedBlock : matchedElementsFromBlocks) {
            result.addAll(matchedBlock.nonMatchingElements);
        }

        return result;
    }

    /**
     * checks if there is at least one filtered matching element
     * 
     * @return true if there is at least one filtered matching element
     */
    public boolean hasNonMatchingElements() {
        // This is equivalent to checking every record, because the scan returns the first
        // non-empty list it finds.
        List<T> bestElements = this.getBestNonMatchingElements();
        return !bestElements.isEmpty();
    }

    /**
     * get the filtered out elements which were found in the best matching block chain
     * @apiNote the elements are from the same block!
     * 
     * @return list of the filtered out elements from the same block
     */
    public List<T> getBestNonMatchingElements() {
        for (ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks.size());
                iterator.hasPrevious();) {
            MatchedElementsFromBlock matchedBlock = iterator.previous();
            if (!matchedBlock.nonMatchingElements.isEmpty())
                return matchedBlock.nonMatchingElements;
        }
        
        return new LinkedList<>();
    }
    
    /**
     * returns the best list of the ancestors (in the mean of match number complexity and closenness)
     * 
     * @return the best list of the ancestors
     */
    public List<IBlockWithIdentifier> getBestAncestors() {
        List<IBlockWithIdentifier> bestBlockChain = null;

        for (ListIterator<MatchedElementsFromBlock> iterator = matchedElementsFromBlocks.listIterator(matchedElementsFromBlocks.size());
                iterator.hasPrevious();) {
            MatchedElementsFromBlock matchedBlock = iterator.previous();

            // The newest chain that found elements wins outright. Otherwise the longest chain
            // wins, and the strict "<" keeps the newer of equally long chains.
            if (!matchedBlock.elements.isEmpty())
                return matchedBlock.namedBlocks;
            else
                if (bestBlockChain == null || bestBlockChain.size() < matchedBlock.namedBlocks.size())
                    bestBlockChain = matchedBlock.namedBlocks;
        }

        if (bestBlockChain == null)
            return new LinkedList<>();

        return bestBlockChain;
    }
    
    @Override
    public String toString() {
        return new StringBuilder().
                        append("{matching: ").append(this.getAllMatchingElements().size()).
                            append("(best: ").append(this.getBestMatchingElements().size()).
                            append(')').
                        append(", non-matching: ").append(this.getAllNonMatchingElements().size()).
                            append("(best: ").append(this.getBestNonMatchingElements().size()).
                            append(')').
                    toString();
    }
}
