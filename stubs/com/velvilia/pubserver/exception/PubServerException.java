// Stand-in for the publication server's client library, which no registry serves (see README).
package com.velvilia.pubserver.exception;

public class PubServerException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public PubServerException(final String message) {
		super(message);
	}
}
