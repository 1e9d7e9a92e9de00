/*
 * Presents a multimap as a set of pairs by reading its internal map on each call, so every new
 * iterator sees later changes.
 */
package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Read-only view of every key-value pair of a {@link MultiMapOnMap}.
 */
class Entries<K, V> extends AbstractSet<Map.Entry<K, V>>
{

    private final MultiMapOnMap<K, V, ?, ?> multiMap;
    
    Entries(MultiMapOnMap<K, V, ?, ?> multiMap)
    {
        this.multiMap = multiMap;
    }
    
    @Override
    public Iterator<Map.Entry<K, V>> iterator()
    {
        // Each key's value collection is flattened into one immutable entry per value, so a key
        // mapped to x and y yields (key, x) and (key, y).
        return multiMap.internalMap().entrySet().stream()
                .flatMap(entry -> ((Collection<V>) entry.getValue()).stream()
                        .map(value -> (Map.Entry<K, V>) new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), value)))
                .iterator();
    }

    @Override
    public int size()
    {
        return multiMap.size();
    }
    
}
