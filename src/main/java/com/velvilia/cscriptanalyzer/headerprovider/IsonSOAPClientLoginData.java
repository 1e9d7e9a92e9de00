/*
 * Carries the five values a client logs in with; equals and hashCode both use all five, so
 * instances built from the same endpoint, user, password and timeouts are one key.
 */
package com.velvilia.cscriptanalyzer.headerprovider;

import java.util.Objects;

/** The data an IsonSOAPClient logs in with. It keys the shared client cache of DefaultHeaderProvider,
 * so equal login data are equal keys. */
public final class IsonSOAPClientLoginData {
	public final String endpoint;
	public final String user;
	public final String password;
	public final int requestTimeout;
	public final int connectTimeout;
	
	public IsonSOAPClientLoginData(
		final String endpoint,
		final String user,
		final String password,
		final int requestTimeout,
		final int connectTimeout
	) {
		// A null string fails here with NullPointerException, which lets equals call
		// endpoint.equals and the others without null checks.
		this.endpoint = Objects.requireNonNull(endpoint);
		this.user = Objects.requireNonNull(user);
		this.password = Objects.requireNonNull(password);
		this.requestTimeout = requestTimeout;
		this.connectTimeout = connectTimeout;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(endpoint, user, password, requestTimeout, connectTimeout);
	}
	
	@Override
	public boolean equals(final Object obj) {
		// This also returns false for null, since instanceof fails on it.
		if (!(obj instanceof IsonSOAPClientLoginData)) {
			return false;
		}
		final IsonSOAPClientLoginData other = (IsonSOAPClientLoginData) obj;
		return endpoint.equals(other.endpoint) && user.equals(other.user) && password.equals(other.password)
			&& requestTimeout == other.requestTimeout && connectTimeout == other.connectTimeout;
	}
}
