package com.velvilia.cscriptanalyzer.utils.reference;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A {@link IBetterReference better} variant of {@link WeakReference}.
 */
@SuppressWarnings( "WeakerAccess" )
public class BetterWeakReference<T> extends WeakReference<T> implements IBetterReference<T> {

    // Constructors ////////////////////////////////////////////////////////////////////////////////

    /** Create a new weak reference to the given object. */
    public BetterWeakReference( T referent ){
        // clear() and get() required by IBetterReference are inherited unchanged from
        // WeakReference.
        super( referent );
    }

    /**
     * Create a new weak reference to the given object, registered with the given {@code queue}.
     */
    public BetterWeakReference( T referent, ReferenceQueue<? super T> queue ){
        // The reference is enqueued on queue once the referent becomes weakly reachable.
        super( referent, queue );
    }

}
