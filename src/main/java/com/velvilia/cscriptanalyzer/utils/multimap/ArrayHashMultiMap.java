/*
 * Multimap with a HashMap for keys and an ArrayList of values per key; both factory methods give
 * the base class new empty instances.
 */
package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrayHashMultiMap<K, V> extends HashMultiMap<K, V, ArrayList<V>>
{

    @Override
    protected HashMap<K, ArrayList<V>> createEmptyMap() {
        return new HashMap<>();
    }

    @Override
    protected ArrayList<V> createEmptyCollection() {
        return new ArrayList<>();
    }
    
}
