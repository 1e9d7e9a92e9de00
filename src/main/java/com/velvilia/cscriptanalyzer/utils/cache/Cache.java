/*
 * Keyed cache that holds each value through a strong or a soft reference and uses reservations so
 * that one caller computes a missing value while others wait. Every method synchronizes on the
 * cache and waits on it with wait/notifyAll. getOrReserve returns the value, or reserves the key
 * and returns null; the reserving caller must then call putReserved or removeReservation, and both
 * wake the waiters. statesMap records RESERVED or CACHED for each key, with a missing entry
 * meaning NONE, while valuesMap holds references only for cached keys. A soft value that the
 * collector has cleared is dropped lazily, the next time its key is checked.
 */
package com.velvilia.cscriptanalyzer.utils.cache;

import com.velvilia.cscriptanalyzer.utils.reference.BetterSoftReference;
import com.velvilia.cscriptanalyzer.utils.reference.BetterStrongReference;
import com.velvilia.cscriptanalyzer.utils.reference.IBetterReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Cache<K, V> {
	
	private final boolean strong;
	private final Map<K, IBetterReference<V>> valuesMap = new HashMap<>();
	private final Map<K, CacheItemState> statesMap = new HashMap<>();
	
	/**
	 * Set while removeAll or waitForAllReserved waits on reserved keys; during that time
	 * getOrReserve waits instead of making new reservations.
	 */
	private boolean reservingIsSuspended = false;
	
	public Cache(boolean strong) {
		this.strong = strong;
	}
	
	public boolean isStrong() {
		return strong;
	}
	
	public synchronized CacheItemState getState(K key) {
		Objects.requireNonNull(key);
		
		CacheItemState state = statesMap.get(key);
		if (state == null)
			return CacheItemState.NONE;
		
		if (state == CacheItemState.RESERVED)
			return CacheItemState.RESERVED;
		
		// valuesMap has an entry for this key because putReserved only sets CACHED together with
		// storing a reference.
		if (valuesMap.get(key).get() != null)
			return CacheItemState.CACHED;
		
		// the referenced value has been collected
		statesMap.remove(key);
		valuesMap.remove(key);
		return CacheItemState.NONE;
	}
	
	public synchronized Set<IBetterReference<V>> valueSet() {
		return new HashSet<>(valuesMap.values());
	}
	
	public synchronized V getOrReserve(K key) throws InterruptedException {
		Objects.requireNonNull(key);
		
		while (true) {
			CacheItemState state = statesMap.get(key);
			if (state == CacheItemState.CACHED) {
				IBetterReference<V> referenceToValue = valuesMap.get(key);
				V value = referenceToValue.get();
				if (value != null)
					return value;
				statesMap.remove(key);
				valuesMap.remove(key);
				state = null;
			}
			// A missing state, or a value just dropped after collection, leads to a reservation;
			// an existing reservation or a suspension makes the caller wait and then recheck from
			// the top of the loop.
			if (state != CacheItemState.RESERVED && !reservingIsSuspended) {
				statesMap.put(key, CacheItemState.RESERVED);
				return null;
			}
			// Woken by putReserved, removeReservation, the end of a suspension, or another waiter.
			wait();
		}
	}
	
	public synchronized V tryToGet(K key) {
		IBetterReference<V> referenceToValue = valuesMap.get(key);
		return referenceToValue == null ? null : referenceToValue.get();
	}
	
	/**
	 * Non-blocking: it fails whenever the key has any state, reserved or cached, and it never
	 * waits.
	 */
	public synchronized boolean tryToReserve(K key) {
		CacheItemState state = statesMap.get(key);
		if (state != null)
			return false;
		statesMap.put(key, CacheItemState.RESERVED);
		return true;
	}
	
	public synchronized void removeReservation(K key) {
		Objects.requireNonNull(key);
		
		CacheItemState state = statesMap.get(key);
		if (state != CacheItemState.RESERVED)
			throw new IllegalStateException("That item is not reserved!");
		statesMap.remove(key);
		notifyAll();
	}
	
	public synchronized void putReserved(K key, V value) {
		Objects.requireNonNull(key);
		Objects.requireNonNull(value);
		
		CacheItemState state = statesMap.get(key);
		if (state != CacheItemState.RESERVED)
			throw new IllegalStateException("That item is not reserved!");
		statesMap.put(key, CacheItemState.CACHED);
		// Soft references let the collector reclaim values under memory pressure, after which
		// getState and getOrReserve see null and forget the key.
		if (strong)
			valuesMap.put(key, new BetterStrongReference<V>(value));
		else
			valuesMap.put(key, new BetterSoftReference<V>(value));
		notifyAll();
	}
	
	/**
	 * Returns the removed value, or null when the key is absent, when it is reserved and
	 * waitForReserved is false, or when its soft value was already collected; with waitForReserved
	 * it waits until the reservation is filled or removed.
	 */
	public synchronized V remove(K key, boolean waitForReserved) throws InterruptedException {
		Objects.requireNonNull(key);
		
		while(true) {
			CacheItemState state = statesMap.get(key);
			
			if (state == null)
				return null;
			
			if (state == CacheItemState.CACHED) {
				statesMap.remove(key);
				return valuesMap.remove(key).get();
			}
			
			if (!waitForReserved) {
				return null;
			}
			
			wait();
		}
	}
	
	public synchronized boolean removeAll(Collection<K> keys, boolean waitForReserved) throws InterruptedException {
		Objects.requireNonNull(keys);
		
		// The suspension stops getOrReserve from reserving keys again while remove releases the
		// lock in wait for earlier keys in the batch.
		if (waitForReserved)
			reservingIsSuspended = true;
		
		try {
			boolean result = true;
			
			for (K key : keys) {
				Objects.requireNonNull(key);
				// The result stays true only if every key yields a non-null cached value; for keys
				// [a, b] with b absent it returns false, yet a is still removed.
				result &= remove(key, waitForReserved) != null;
			}
			
			return result;
		}
		finally {
			// Callers held back by the suspension are woken to try again.
			if (waitForReserved) {
				reservingIsSuspended = false;
				notifyAll();
			}
		}
	}
	
	public synchronized void clear(boolean waitForReserved) throws InterruptedException {
		// Without waiting, only cached keys are dropped; reserved keys have no valuesMap entry, so
		// they keep their reservation.
		if (!waitForReserved) {
			for (K key : valuesMap.keySet())
				statesMap.remove(key);
			valuesMap.clear();
		}
		else {
			waitForAllReserved();
			statesMap.clear();
			valuesMap.clear();
		}
	}
	
	/**
	 * Waits for at most one notification if any key is reserved, so it returns after the next
	 * putReserved, removeReservation or other notifyAll, not once every reservation has ended.
	 */
	public synchronized void waitForAnyReserved() throws InterruptedException {
		for (CacheItemState state : statesMap.values())
			if (state == CacheItemState.RESERVED) {
				wait();
				return;
			}
	}
	
	public synchronized void waitForAllReserved() throws InterruptedException {
		reservingIsSuspended = true;
		try {
			while (isAnythingReserved())
				wait();
		}
		finally {
			// Callers held back by the suspension are woken to try again.
			reservingIsSuspended = false;
			notifyAll();
		}
	}
	
	public synchronized boolean isAnythingReserved() {
		for (CacheItemState state : statesMap.values())
			if (state == CacheItemState.RESERVED)
				return true;
		return false;
	}
	
}
