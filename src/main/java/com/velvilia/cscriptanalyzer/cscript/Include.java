package com.velvilia.cscriptanalyzer.cscript;

import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Objects;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;

/**
 * information representing an #include preprocessor statement
 */
public final class Include extends CScript {
    private final IASTPreprocessorIncludeStatement includeStatement;
    private final Position position;
    
    /**
     * Position is taken from the include statement alone; the other constructor lets a LineFinder
     * resolve it.
     */
    private Include(String name, CScriptType type, IASTPreprocessorIncludeStatement includeStatement) {
        super(name, type);
        this.includeStatement = includeStatement;
        this.position = new Position(includeStatement);
    }
    
    private Include(String name, CScriptType type, IASTPreprocessorIncludeStatement includeStatement,
            LineFinder lineFinder) {
        super(name, type);
        this.includeStatement = includeStatement;
        this.position = new Position(includeStatement, lineFinder);
    }
    
    /**
     * analyzes an #include statement and creates a proper Include object
     * 
     * @param includeStatement the Eclipse CDT include statement object
     * 
     * @return new Include object (or null if it could not be created)
     */
    public static Include create(IASTPreprocessorIncludeStatement includeStatement) {
        Objects.requireNonNull(includeStatement);
        
        // The name as written in the source is matched against the full patterns, prefix included.
        String fullName = includeStatement.getName().getRawSignature();
        
        CScriptType type = CScriptType.matchType(fullName);
        // No Include is built for a name that no type recognizes; callers must handle null.
        if (type == null)
            return null;
        
        // Every non-empty prefix is the literal start of its own pattern, so a match guarantees
        // the prefix is there to strip. Example: "[pubserver]/plugin/x.h" matches
        // DOC_JAVA_INCLUDE, whose 19-character prefix leaves "x.h". BUILD_IN keeps the whole name.
        String name = fullName.substring(type.prefix.length());
        
        return new Include(name, type, includeStatement);
    }
    
    /**
     * analyzes an #include statement and creates a proper Include object, using a LineFinder object (if possible)
     * 
     * @param includeStatement the Eclipse CDT include statement object
     * @param lineFinder LineFinder object
     * 
     * @return new Include object (or null if it could not be created)
     */
    public static Include create(IASTPreprocessorIncludeStatement includeStatement, LineFinder lineFinder) {
        // Same as create(includeStatement), except the position is computed with lineFinder.
        Objects.requireNonNull(includeStatement);
        
        String fullName = includeStatement.getName().getRawSignature();
        
        CScriptType type = CScriptType.matchType(fullName);
        if (type == null)
            return null;
        
        String name = fullName.substring(type.prefix.length());
        
        return new Include(name, type, includeStatement, lineFinder);
    }
    
    /**
     * returns the Eclipse CDT include statement object
     * 
     * @return Eclipse CDT include statement object
     */
    public IASTPreprocessorIncludeStatement getIncludeStatement() {
        return includeStatement;
    }
    
    public IPosition getPosition() {
        return position;
    }
}
