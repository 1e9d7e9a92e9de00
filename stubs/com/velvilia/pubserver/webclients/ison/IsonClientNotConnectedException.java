// Stand-in for the publication server's client library, which no registry serves (see README).
package com.velvilia.pubserver.webclients.ison;

public class IsonClientNotConnectedException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public IsonClientNotConnectedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
