package com.velvilia.cscriptanalyzer.headerprovider;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;

import java.util.List;

/**
 * Useful when header provider is not needed or not given.
 */
public class DummyHeaderProvider extends HeaderProvider
{
	@Override
	public String getHeaderContents(CScript header) throws HeaderProviderException
	{
		// Contents can never be supplied, so every request throws.
		throw new HeaderProviderException();
	}
	
	@Override
	public boolean isHeaderExists(CScript header) throws HeaderProviderException
	{
		// Every header is reported as present, so existence checks never fail here.
		return true;
	}
	
	@Override
	protected List<String> getHeaderNamesByType(CScriptType cScriptType) throws HeaderProviderException
	{
		throw new HeaderProviderException();
	}
	
	/** This method does nothing as the DummyHeaderProvider class keeps no resources open. */
	@Override
	public void close()
	{
	}
}
