package com.velvilia.cscriptanalyzer.cscript;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stores mappings between aliases and the {@link CScript}s they stand for,
 * which are in respect of {@link CScript#equals(Object)} and {@link CScript#hashCode()}
 * treated as if they have the same values.
 * This is used for CScripts including a CScript that does not exist.
 */
public class CScriptAliases
{
    private CScriptAliases()
    {
    }
    
    /**
     * Keys are BaseCScript, so lookups use its equality, not the alias-resolving one. Changing the
     * map through getAliasMap changes CScript hashing, which affects CScripts already used as keys
     * in hash-based collections.
     */
    private static final Map<BaseCScript, BaseCScript> aliasMap = new HashMap<>();
    static
    {
        aliasMap.put(new BaseCScript("publications.h", CScriptType.STATIC_LINKED),
                new BaseCScript("products.h", CScriptType.STATIC_LINKED));
    }
    
    /**
     * Returns the map from aliases (keys) to the CScripts they stand for (values).
     * WARNING: It is discouraged to store {@link CScript} as keys in it.
     */
    public static Map<BaseCScript, BaseCScript> getAliasMap()
    {
        return aliasMap;
    }
    
    /** Returns true if the given alias is a key in the map returned by
     *  {@link #getAliasMap}, and false otherwise. */
    public static boolean isAlias(CScript alias)
    {
        Objects.requireNonNull(alias);
        // Looking up the CScript itself would call its hashCode, which calls resolve and then this
        // lookup again, so it is converted first.
        BaseCScript baseAlias = new BaseCScript(alias);
        return aliasMap.containsKey(baseAlias);
    }
    
    /** Returns a new {@link CScript} for the real CScript the given one is an alias for,
     *  if it is a key in {@link #aliasMap}.
     *  Otherwise the given one is returned, not a new one. */
    public static CScript resolve(CScript alias)
    {
        Objects.requireNonNull(alias);
        BaseCScript baseAlias = new BaseCScript(alias);
        BaseCScript baseRealCScript = aliasMap.get(baseAlias);
        // Only one level is resolved. If the target is itself an alias, it is not followed.
        if(baseRealCScript != null)
            return new CScript(baseRealCScript);
        return alias;
    }
    
    /** The reverse operation of {@link #resolve(CScript)}.
     * Returns all aliases in {@link #aliasMap} which are mapped to a {@link BaseCScript}
     * with the same name and type as the given {@link CScript}.
     */
    public static List<BaseCScript> getAliases(CScript cScript)
    {
        Objects.requireNonNull(cScript);
        BaseCScript baseCScript = new BaseCScript(cScript);
        List<BaseCScript> result = new LinkedList<>();
        for(Map.Entry<BaseCScript, BaseCScript> alias : aliasMap.entrySet())
            if(alias.getValue().equals(baseCScript))
                result.add(alias.getKey());
        return result;
    }
}
