package com.velvilia.cscriptanalyzer.utils.reference;

/**
 * A {@link IBetterReference} that keeps its object reachable until it is cleared.
 */
public class BetterStrongReference<T> implements IBetterReference<T> {

    private T referent;

    /** Create a new strong reference to the given object. */
    public BetterStrongReference( T referent ){
        this.referent = referent;
    }

    @Override
    public void clear(){
        referent = null;
    }

    @Override
    public T get(){
        return referent;
    }

}
