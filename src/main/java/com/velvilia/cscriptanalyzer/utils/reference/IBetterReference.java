package com.velvilia.cscriptanalyzer.utils.reference;

/**
 * An object that represents a reference to an object.
 *
 * @param <T> the type of the object the reference points to.
 */
public interface IBetterReference<T> {

    /** See {@link java.lang.ref.WeakReference#clear()}. */
    void clear();

    /** See {@link java.lang.ref.WeakReference#get()}. */
    T get();

}
