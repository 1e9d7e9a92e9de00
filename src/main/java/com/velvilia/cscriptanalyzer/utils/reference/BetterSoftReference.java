package com.velvilia.cscriptanalyzer.utils.reference;

import java.lang.ref.SoftReference;

/**
 * A {@link IBetterReference better} variant of {@link SoftReference}.
 */
public class BetterSoftReference<T> extends SoftReference<T> implements IBetterReference<T> {

    /** Create a new soft reference to the given object. */
    public BetterSoftReference( T referent ){
        super( referent );
    }

}
