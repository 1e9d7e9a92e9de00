package com.velvilia.cscriptanalyzer.headerprovider;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is the common superclass of all objects that provide headers for CScripts.
 * Subclasses decide where the headers come from. */
public abstract class HeaderProvider implements AutoCloseable {
	/** Retrieves the contents (source code) of a header. */
	public abstract String getHeaderContents(CScript header)
		throws HeaderProviderException;
	
	/** Returns whether a CScript object exists in the source. */
	public abstract boolean isHeaderExists(CScript header) throws HeaderProviderException;
	
	/** Returns all headers that can be provided by this class, that is the headers
	 * returned by getHeadersByType for every CScriptType that has a source file. */
	public final List<CScript> getAllHeaders()
		throws HeaderProviderException {
		final List<CScript> result = new ArrayList<>();
		// Headers are collected in the declaration order of CScriptType. A type the subclass does
		// not manage contributes its returned list, which may be empty. Types without a source
		// file have no headers and are skipped.
		for (final CScriptType type: CScriptType.values()) {
			if (type.hasSourceFile) {
				result.addAll(getHeadersByType(type));
			}
		}
		return result;
	}
	
	/** Returns all headers that may potentially be included.
	 * This is the same as getAllHeaders limited to all CScriptType types that can be included. */
	public final List<CScript> getIncludeableHeaders()
		throws HeaderProviderException {
		final List<CScript> result = new ArrayList<>();
		for (final CScriptType type: CScriptType.values()) {
			// Types whose canBeIncluded flag is false are skipped, so this returns a subset of
			// getAllHeaders.
			if (type.canBeIncluded) {
				result.addAll(getHeadersByType(type));
			}
		}
		return result;
	}
	
	
	/** Returns all headers of the specific type.
	 * Subclasses only implement the version based on the names of the headers. */
	public final List<CScript> getHeadersByType(final CScriptType type) throws HeaderProviderException {
		// Because this method is final, every path from names to CScript objects goes through
		// namesToCScripts.
		return namesToCScripts(type, getHeaderNamesByType(type));
	}
	
	/** Creates a CScript of the given type for each of the given names. */
	private static List<CScript> namesToCScripts(final CScriptType type, final Collection<String> cScriptNames) {
		// The list is sized to the number of names. Each name becomes a new CScript, so duplicate
		// names give duplicate entries.
		final List<CScript> result = new ArrayList<>(cScriptNames.size());
		for (final String cScriptName: cScriptNames) {
			result.add(new CScript(cScriptName, type));
		}
		return result;
	}
	
	/** Returns the names of all headers of the specific type. */
	protected abstract List<String> getHeaderNamesByType(CScriptType type)
		throws HeaderProviderException;
}
