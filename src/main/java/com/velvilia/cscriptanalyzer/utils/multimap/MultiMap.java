package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * Map that can map one key to multiple values.
 */
public interface MultiMap<K, V>
{

    /**
     * Remove all mappings.
     */
    public void clear();
    
    /**
     * @param key key to check
     * @return whether this multi map contains mappings for given key
     */
    public boolean containsKey(Object key);
    
    /**
     * @param value value to check
     * @return whether this multi map contains mappings that map a key to given value
     */
    public boolean containsValue(Object value);
    
    /**
     * @param key key to check
     * @param value value to check
     * @return whether this multi map contains mappings that map given key to given value
     */
    public boolean contains(Object key, Object value);
    
    /**
     * @return entry set
     */
    public Set<Map.Entry<K, V>> entrySet();
    
    /**
     * @param key key
     * @return values that are mapped to given key
     */
    public Collection<V> get(Object key);
    
    /**
     * @param key key
     * @param index index
     * @return value for given key at given index
     * @throws IndexOutOfBoundsException if no mappings for given key exist or given index is out of bounds
     * @throws UnsupportedOperationException if multi map implementation does not allow indexing
     */
    public V get(Object key, int index);
    
    /**
     * @return internal map
     */
    public Map<K, ? extends Collection<V>> internalMap();
    
    /**
     * @return whether no mappings exist
     */
    public boolean isEmpty();
    
    /**
     * @return keys that are mapped to a value
     */
    public Set<K> keySet();
    
    /**
     * Put a mapping.
     * 
     * @param key key
     * @param value value
     */
    public void put(K key, V value);
    
    /**
     * Put multiple mappings.
     * 
     * @param map key: value
     */
    public void putAll(Map<? extends K, ? extends V> map);
    
    /**
     * Put multiple mappings.
     * 
     * @param multiMap key: values
     */
    public void putAll(MultiMap<? extends K, ? extends V> multiMap);
    
    /**
     * Remove mappings for given key.<br>
     * Does nothing if no mappings for given key exist.
     * 
     * @param key key
     * @return values that were mapped to given key
     */
    public Collection<V> remove(Object key);
    
    /**
     * Remove a mapping for given key of given index.
     * 
     * @param key key
     * @param index index
     * @return value for given key at given index
     * @throws IndexOutOfBoundsException if no mappings for given key exist or given index is out of bounds
     * @throws UnsupportedOperationException if multi map implementation does not allow indexing
     */
    public V remove(Object key, int index);
    
    /**
     * @return the amount of mappings
     */
    public int size();
    
    /**
     * @param key given key
     * @return the amount of mappings for given key
     */
    public int size(K key);
    
    /**
     * @return a map representation
     */
    public Map<K, ? extends Collection<V>> toMap();
    
    /**
     * @return values that are mapped to a key
     */
    public Collection<V> values();
    
    
    
    /**
     * @param <T> elements type
     * @param <K> keys type
     * @param keyMapper key mapping function applied on values
     * @return new multi map collector such that values can be queried by keys obtained from {@code T} elements
     */
    public static <T, K> Collector<T, ?, MultiMap<K, T>> collector(Function<? super T, ? extends K> keyMapper)
    {
        // With the identity value mapper, the stream elements themselves become the values.
        return collector(keyMapper, Function.identity());
    }
    
    /**
     * @param <T> elements type
     * @param <K> keys type
     * @param <U> values mapped type
     * @param keyMapper key mapping function applied on values
     * @param valueMapper value mapping function applied on values
     * @return new multi map collector such that values of type {@code U} can be queried by keys obtained from {@code T} elements
     */
    public static <T, K, U> Collector<T, ?, MultiMap<K, U>> collector(Function<? super T, ? extends K> keyMapper,
            Function<? super T, ? extends U> valueMapper)
    {
        // Collects into ArrayHashMultiMap instances made by its no-argument constructor.
        return collector(keyMapper, valueMapper, ArrayHashMultiMap::new);
    }
    
    /**
     * @param <T> elements type
     * @param <K> keys type
     * @param keyMapper key mapping function applied on values
     * @param multiMapSupplier supplier creating empty {@code MultiMap<K, T>} instances
     * @return new multi map collector such that values can be queried by keys obtained from {@code T} elements
     */
    public static <T, K> Collector<T, ?, MultiMap<K, T>> collector(Function<? super T, ? extends K> keyMapper,
            Supplier<MultiMap<K, T>> multiMapSupplier)
    {
        return collector(keyMapper, Function.identity(), multiMapSupplier);
    }
    
    /**
     * @param <T> elements type
     * @param <K> keys type
     * @param <U> values mapped type
     * @param keyMapper key mapping function applied on values
     * @param valueMapper value mapping function applied on values
     * @param multiMapSupplier supplier creating empty {@code MultiMap<K, U>} instances
     * @return new multi map collector such that values of type {@code U} can be queried by keys obtained from {@code T} elements
     */
    public static <T, K, U> Collector<T, ?, MultiMap<K, U>> collector(Function<? super T, ? extends K> keyMapper,
            Function<? super T, ? extends U> valueMapper, Supplier<MultiMap<K, U>> multiMapSupplier)
    {
        // The accumulation type equals the result type, which is why the finisher can be identity
        // and IDENTITY_FINISH can be declared.
        return new Collector<T, MultiMap<K, U>, MultiMap<K, U>> (){

            @Override
            public BiConsumer<MultiMap<K, U>, T> accumulator()
            {
                // Each element runs both mappers once. An element whose key is already present
                // adds another value under that key rather than replacing the old one.
                return (mm, e) -> mm.put(keyMapper.apply(e), valueMapper.apply(e));
            }

            @Override
            public Set<Characteristics> characteristics()
            {
                // Neither CONCURRENT nor UNORDERED is declared. A parallel stream therefore gives
                // each part its own container from the supplier and merges the parts through the
                // combiner.
                return EnumSet.of(Characteristics.IDENTITY_FINISH);
            }

            @Override
            public BinaryOperator<MultiMap<K, U>> combiner()
            {
                return (mm0, mm1) ->
                {
                    // The combiner does not change either input. It fills a fresh container from
                    // the supplier, and within each key the values of mm0 are added before those
                    // of mm1.
                    MultiMap<K, U> multiMap = supplier().get();
                    
                    multiMap.putAll(mm0);
                    multiMap.putAll(mm1);
                    
                    return multiMap;
                };
            }

            @Override
            public Function<MultiMap<K, U>, MultiMap<K, U>> finisher()
            {
                return Function.identity();
            }

            @Override
            public Supplier<MultiMap<K, U>> supplier()
            {
                // The supplier must return a new empty multimap on every call, because the stream
                // calls it for each part and the combiner calls it again for each merge.
                return multiMapSupplier;
            }
        };
    }
    
}
