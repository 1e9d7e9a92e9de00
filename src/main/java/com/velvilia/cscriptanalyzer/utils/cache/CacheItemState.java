/*
 * Names three states a cache item can be in: cached, reserved, or none.
 */
package com.velvilia.cscriptanalyzer.utils.cache;

public enum CacheItemState
{
    CACHED, RESERVED, NONE;
}
