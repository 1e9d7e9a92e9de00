package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only view of every value of a {@link MultiMapOnMap}, once for each key it is mapped to.
 */
class Values<V> extends AbstractCollection<V>
{

    private final MultiMapOnMap<?, V, ?, ?> multiMap;
    
    Values(MultiMapOnMap<?, V, ?, ?> multiMap)
    {
        this.multiMap = multiMap;
    }
    
    @Override
    public Iterator<V> iterator()
    {
        return multiMap.internalMap().values().stream()
                .flatMap(values -> ((Collection<V>) values).stream())
                .iterator();
    }

    @Override
    public int size()
    {
        return multiMap.size();
    }
    
}
