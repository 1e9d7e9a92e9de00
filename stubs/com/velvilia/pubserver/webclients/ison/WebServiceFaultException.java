// Stand-in for the publication server's client library, which no registry serves (see README).
package com.velvilia.pubserver.webclients.ison;

public class WebServiceFaultException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public WebServiceFaultException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
