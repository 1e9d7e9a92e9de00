package com.velvilia.cscriptanalyzer.utils.mergeiterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Merge consequent iterators into one.
 *
 * @param <E> type of iterator elements
 */
public class MergeIterator<E> implements Iterator<E>
{

    protected final Iterator<? extends E>[] iterators;
    protected int index;


    /**
     * @param iterators iterators to merge
     */
    @SafeVarargs
    public MergeIterator(Iterator<? extends E>... iterators)
    {
        index = 0;
        this.iterators = iterators;
    }


    @Override
    public boolean hasNext()
    {
        // Scans ahead from index without moving it, so calling hasNext never changes which
        // iterator next() reads from.
        for(int currentIndex = index; currentIndex < iterators.length; currentIndex++)
        {
            if(iterators[currentIndex].hasNext()) return true;
        }
        
        return false;
    }

    @Override
    public E next()
    {
        while(index < iterators.length)
        {
            // Exhausted iterators are skipped by advancing index, which never decreases, so an
            // iterator once passed is not read again even if it later gains elements.
            if(!iterators[index].hasNext()) index++;
            else return iterators[index].next();
        }
        
        throw new NoSuchElementException();
    }

    @Override
    public void remove()
    {
        // Only next() moves index, and only before it returns an element, so this removes from the
        // iterator that gave the last element.
        if(index < iterators.length) iterators[index].remove();
        else throw new IllegalStateException();
    }
    
    
    /**
     * @param <E> type of iterator elements
     * @param iterators iterators to merge
     * @return the iterator that merges given iterators
     */
    @SafeVarargs
    public static <E> MergeIterator<E> create(Iterator<? extends E>... iterators)
    {
        Objects.requireNonNull(iterators);
        return new MergeIterator<>(iterators);
    }
    
    /**
     * @param <E> type of iterator elements
     * @param iterables iterables to merge
     * @return the iterator that merges given iterables
     */
    @SafeVarargs
    public static <E> MergeIterator<E> create(Iterable<? extends E>... iterables)
    {
        Iterator<? extends E>[] iterators = new Iterator[iterables.length];
        // Each iterable's iterator() is called once, here, when the merge iterator is created.
        for(int i = 0; i != iterables.length; i++) iterators[i] = iterables[i].iterator();
        
        return new MergeIterator<>(iterators);
    }
    
}
