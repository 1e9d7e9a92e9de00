/*
 * Checked exception that header providers throw when they cannot answer a request.
 */
package com.velvilia.cscriptanalyzer.headerprovider;

public class HeaderProviderException extends Exception
{
	private static final long serialVersionUID = -8320890762999742159L;
	
	/**
	 * Leaves both the message and the cause null.
	 */
	public HeaderProviderException()
	{
		
	}
	
	public HeaderProviderException(String message)
	{
		super(message);
	}
	
	public HeaderProviderException(Throwable cause)
	{
		super(cause);
	}
	
	public HeaderProviderException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	/**
	 * Passes all four arguments unchanged to Exception's matching constructor.
	 */
	public HeaderProviderException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
