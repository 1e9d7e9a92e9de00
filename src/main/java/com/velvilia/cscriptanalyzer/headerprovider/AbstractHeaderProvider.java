/*
 * Decides, for each header request, whether the shared ContainedHeadersProvider instance or the
 * subclass answers it. The three final entry points follow the same order. First they reject any
 * script type whose hasSourceFile flag is false. Then, if the contained provider supports the
 * type, they send the request there, resolving a script's aliases first. Otherwise they call the
 * matching abstract customer-header method. Subclasses therefore only supply customer lookups and
 * cannot change this routing.
 */
package com.velvilia.cscriptanalyzer.headerprovider;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptAliases;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;

import java.util.List;

public abstract class AbstractHeaderProvider extends HeaderProvider
{
	@Override
	public final String getHeaderContents(CScript cScript) throws HeaderProviderException
	{
		validateCScriptType(cScript.getType());
		ContainedHeadersProvider containedHeadersProvider = ContainedHeadersProvider.getInstance();
		// The support check uses the script's own type, but the contained lookup gets the
		// alias-resolved script.
		if (ContainedHeadersProvider.isCScriptTypeSupported(cScript.getType()))
			return containedHeadersProvider.getHeaderContents(CScriptAliases.resolve(cScript));
		else
			return getCodeOfCustomerHeader(cScript);
	}
	
	/**
	 * Reached only for types that have a source file and are not supported by the contained
	 * provider.
	 */
	protected abstract String getCodeOfCustomerHeader(CScript cScript) throws HeaderProviderException;
	
	@Override
	public final boolean isHeaderExists(CScript cScript) throws HeaderProviderException
	{
		validateCScriptType(cScript.getType());
		ContainedHeadersProvider containedHeadersProvider = ContainedHeadersProvider.getInstance();
		if (ContainedHeadersProvider.isCScriptTypeSupported(cScript.getType()))
			return containedHeadersProvider.isHeaderExists(CScriptAliases.resolve(cScript));
		else
			return isCustomerHeaderExists(cScript);
	}
	
	protected abstract boolean isCustomerHeaderExists(CScript cScript) throws HeaderProviderException;
	
	@Override
	protected final List<String> getHeaderNamesByType(CScriptType cScriptType) throws HeaderProviderException
	{
		validateCScriptType(cScriptType);
		ContainedHeadersProvider containedHeadersProvider = ContainedHeadersProvider.getInstance();
		if (ContainedHeadersProvider.isCScriptTypeSupported(cScriptType))
			return containedHeadersProvider.getHeaderNamesByType(cScriptType);
		else
			return getCustomerHeaderNames();
	}
	
	protected abstract List<String> getCustomerHeaderNames() throws HeaderProviderException;
	
	private static void validateCScriptType(CScriptType cScriptType)
	{
		// Throws an unchecked IllegalArgumentException, which callers handling only
		// HeaderProviderException will not catch.
		if (!cScriptType.hasSourceFile)
			throw new IllegalArgumentException("CScriptType '" + cScriptType + "' is not supported by this method!");
	}
}
