package com.velvilia.cscriptanalyzer.cscript;

import java.util.Objects;

/**
 * A {@link CScript} is identified by its name and its {@link CScriptType}.
 * Aliases registered in {@link CScriptAliases} are resolved before comparing.
 */
public class CScript extends BaseCScript
{
    public CScript(String name, CScriptType type)
    {
        super(Objects.requireNonNull(name), Objects.requireNonNull(type));
    }
    public CScript(BaseCScript cScript)
    {
        this(cScript.getName(), cScript.getType());
    }
    
    /** {@inheritDoc}
     * Two different {@link CScript}s get the same int value if they have both the
     * same name and the same type after resolving aliases. */
    @Override
    public int hashCode()
    {
        // Hashing the resolved script keeps hashCode in line with equals. For example,
        // "publications.h" and "products.h", both STATIC_LINKED, hash alike.
        return CScriptAliases.resolve(this).superHashCode();
    }
    private int superHashCode()
    {
        return super.hashCode();
    }
    
    /** {@inheritDoc}
     * Two CScripts are equal if they have the same name and the same type after resolving aliases.*/
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(!(obj instanceof CScript))
            return false;
        CScript resolvedThis = CScriptAliases.resolve(this);
        CScript resolvedOther = CScriptAliases.resolve((CScript) obj);
        // Both sides are resolved, so an alias equals its target from either direction.
        return resolvedThis.superEquals(resolvedOther);
    }
    private boolean superEquals(Object obj)
    {
        return super.equals(obj);
    }
}
