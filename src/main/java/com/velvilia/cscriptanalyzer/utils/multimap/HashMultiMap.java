/*
 * Fixes the backing map to HashMap, while subclasses still choose the per-key collection type.
 */
package com.velvilia.cscriptanalyzer.utils.multimap;

import java.util.Collection;
import java.util.HashMap;

public abstract class HashMultiMap<K, V, C extends Collection<V>>
        extends MultiMapOnMap<K, V, C, HashMap<K, C>>
{

}
