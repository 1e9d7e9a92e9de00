package com.velvilia.cscriptanalyzer.cscript;

import java.util.Objects;

/**
 * A script's name and {@link CScriptType}, compared by both without resolving aliases.
 */
public class BaseCScript
{
    private final String name;
    private final CScriptType type;
    
    public BaseCScript(String name, CScriptType type)
    {
        this.name = name;
        this.type = type;
    }
    public BaseCScript(BaseCScript cScript)
    {
        this(cScript.getName(), cScript.getType());
    }
    
    public String getName()
    {
        return name;
    }
    
    public CScriptType getType()
    {
        return type;
    }
    
    /** The name as it is written in an include: the type's prefix followed by the name. */
    public String getFullName()
    {
        return type.prefix + name;
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(name, type);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof BaseCScript))
            return false;
        BaseCScript other = (BaseCScript) obj;
        return Objects.equals(name, other.name) && type == other.type;
    }
    
    @Override
    public String toString()
    {
        return getFullName();
    }
}
