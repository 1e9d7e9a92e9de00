/*
 * Implements the multi map on a map from each key to a collection of its values, leaving the
 * concrete map and collection types to subclasses through the two factory methods. A count of all
 * values is kept beside the map: put, both putAll and both remove methods adjust it, clear resets
 * it, and size and isEmpty read it instead of walking the map. Index-based get and remove work
 * only when a key's collection is a List. Looking up or removing an absent key returns a new empty
 * collection rather than null.
 */
package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * C decides whether duplicates are kept and whether indexing works, so size and index operations
 * follow the collection type a subclass picks.
 */
public abstract class MultiMapOnMap<K, V, C extends Collection<V>, M extends Map<K, C>> implements MultiMap<K, V>
{

    protected final M internalMap;
    /**
     * Total values over all keys, e.g. key a holding 2 values and b holding 1 gives 3.
     */
    private int size;
    
    
    public MultiMapOnMap()
    {
        size = 0;
        // createEmptyMap runs inside this constructor, before subclass fields are set, so
        // overrides must not depend on them.
        internalMap = createEmptyMap();
    }
    
    
    @Override
    public void clear()
    {
        internalMap.clear();
        size = 0;
    }
    
    @Override
    public boolean containsKey(Object key)
    {
        return internalMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value)
    {
        for(C valuesForKey : internalMap.values())
        {
            if(valuesForKey.contains(value)) return true;
        }
        return false;
    }

    @Override
    public boolean contains(Object key, Object value)
    {
        C valuesForKey = internalMap.get(key);
        if(valuesForKey == null) return false;
        return valuesForKey.contains(value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet()
    {
        return new Entries<>(this);
    }

    @Override
    public C get(Object key)
    {
        C result = internalMap.get(key);
        
        // The empty collection is not placed in the map, so no key is created by a lookup.
        if(result == null) return createEmptyCollection();
        else return result;
    }
    
    @Override
    public V get(Object key, int index)
    {
        C valuesForKey = internalMap.get(key);
        
        // The bounds check comes first, so an absent key or a short collection throws
        // IndexOutOfBoundsException even when the collection is not a List.
        if(valuesForKey == null || valuesForKey.size() <= index) throw new IndexOutOfBoundsException();
        else if(!(valuesForKey instanceof List)) throw new UnsupportedOperationException();
        else return ((List<V>)valuesForKey).get(index);
    }

    @Override
    public M internalMap()
    {
        return internalMap;
    }

    @Override
    public boolean isEmpty()
    {
        if(size == 0) return true;
        else return false;
    }

    @Override
    public Set<K> keySet()
    {
        return internalMap.keySet();
    }

    @Override
    public void put(K key, V value)
    {
        C valuesForKey = internalMap.get(key);
        // A key's collection is created and stored on its first value, before the add.
        if(valuesForKey == null)
        {
            valuesForKey = createEmptyCollection();
            internalMap.put(key, valuesForKey);
        }
        // A collection that keeps each value once, such as a set, may leave the value out.
        if(valuesForKey.add(value)) size++;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map)
    {
        for(Map.Entry<? extends K, ? extends V> entry : map.entrySet())
        {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void putAll(MultiMap<? extends K, ? extends V> multiMap)
    {
        C valuesForKey;
        for(K key : multiMap.keySet())
        {
            valuesForKey = internalMap.get(key);
            // The key gets a collection even when the source yields no values for it.
            if(valuesForKey == null)
            {
                valuesForKey = createEmptyCollection();
                internalMap.put(key, valuesForKey);
            }
            Collection<? extends V> newValuesForKey = multiMap.get(key);
            int sizeForKey = valuesForKey.size();
            valuesForKey.addAll(newValuesForKey);
            // Size grows by the number of values the key's collection took, e.g. 3 new values
            // merged under "a" add 3.
            size += valuesForKey.size() - sizeForKey;
        }
    }

    @Override
    public Collection<V> remove(Object key)
    {
        C valuesForKey = internalMap.get(key);
        if(valuesForKey == null) return createEmptyCollection();
        
        internalMap.remove(key);
        // Size drops by the whole collection, e.g. a key holding 3 values lowers it by 3; the
        // removed collection itself is returned.
        size -= valuesForKey.size();
        return valuesForKey;
    }
    
    @Override
    public V remove(Object key, int index)
    {
        C valuesForKey = internalMap.get(key);
        
        if(valuesForKey == null || valuesForKey.size() <= index) throw new IndexOutOfBoundsException();
        else if(!(valuesForKey instanceof List)) throw new UnsupportedOperationException();
        else
        {
            V value = ((List<V>)valuesForKey).get(index);
            ((List<V>)valuesForKey).remove(index);
            
            // Only the value leaves; the key stays mapped even if its collection is now empty.
            size--;
            return value;
        }
    }

    @Override
    public int size()
    {
        return size;
    }
    
    @Override
    public int size(K key)
    {
        C valuesForKey = internalMap.get(key);
        if(valuesForKey == null) return 0;
        return valuesForKey.size();
    }

    @Override
    public M toMap()
    {
        M result = createEmptyMap();
        
        C value;
        for(Map.Entry<K, C> entry : internalMap.entrySet())
        {
            // Each key gets a new collection, so changing the result's collections does not touch
            // this multi map, though the values themselves are shared.
            value = createEmptyCollection();
            value.addAll(entry.getValue());
            
            result.put(entry.getKey(), value);
        }
        
        return result;
    }

    @Override
    public Collection<V> values()
    {
        return new Values<>(this);
    }
    
    
    /**
     * @return empty map based on implementation details
     */
    protected abstract M createEmptyMap();
    
    /**
     * @return empty collection based on implementation details
     */
    protected abstract C createEmptyCollection();

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        
        boolean first = true;
        // Entries are joined with ", " and wrapped in braces, e.g. {a: 1, b: 2}.
        for(Map.Entry<K, V> entry : entrySet())
        {
            if(first)
            {
                first = false;
            }
            else result.append(", ");
            
            result.append(entry.getKey().toString() + ": " + entry.getValue().toString());
        }
        
        return "{" + result + "}";
    }
    
}
