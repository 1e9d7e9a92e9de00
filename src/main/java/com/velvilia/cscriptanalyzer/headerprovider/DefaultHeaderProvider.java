package com.velvilia.cscriptanalyzer.headerprovider;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.utils.cache.Cache;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonClientWrongVersionException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.PluginMethodCall;
import com.velvilia.pubserver.webclients.ison.WebServiceFaultException;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Provides customer headers by downloading them from a COMET server through plugin methods. */
public class DefaultHeaderProvider extends AbstractHeaderProvider {
	/** A container for a IsonSOAPClient, its reference count and an object to lock the client.
	 * All instance access and modification operations should lock on lock to ensure thread safety. */
	private static class IsonSOAPClientContainer {
		/** The instance stored in this container. */
		public final IsonSOAPClient client;
		/** Is used when modifying or reading this or any instance. */
		public final Object lock;
		/** The number of providers using the client. The client is logged out when it drops to zero. */
		public int referenceCount;

		/** Initializes all fields in the container.
		 * @param client The new value of the client field
		 */
		public IsonSOAPClientContainer(final IsonSOAPClient client) {
			// referenceCount starts at 0. Only the caching path raises it to 1. A container built
			// around a client passed in directly stays at 0, so close() takes it to -1 and never
			// reaches the logout.
			this.client = client;
			this.lock = new Object();
			this.referenceCount = 0;
		}
	}
	
	/** Caches every IsonSOAPClient instance that is or will become available as specified by IsonSOAPClientLoginData,
	 * so that providers with the same login data share one client.
	 * The cache is created in non-weak mode. */
	private static final Cache<IsonSOAPClientLoginData, IsonSOAPClientContainer> clientCache = new Cache<>(false);
	
	/** The shared client; set to null when this provider is closed */
	private IsonSOAPClientContainer clientContainer;
	/** The name in COMET of the Project. */
	private final String cometProjectName;
	/** The name in COMET of the Client. */
	private final String clientName;
	
	/** Whether all plugin methods used by this class are available on the COMET server. */
	private final boolean arePluginMethodsAvailable;

	/** Initializes this instance.
	 * @param isonSOAPLoginData The login data to retrieve the corresponding client for.
	 *                          The returned instance will then use this client.
	 * @param cometProjectName The COMET project name that is set as the session project.
	 * @param clientName The COMET client name that is set as the session client. */
	public DefaultHeaderProvider(
		final IsonSOAPClientLoginData isonSOAPLoginData,
		final String cometProjectName,
		final String clientName
	) throws InterruptedException, MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		this(getOrCreateSOAPClient(Objects.requireNonNull(isonSOAPLoginData)), cometProjectName, clientName);
	}
	
	/** Returns the client corresponding to the provided login data from the cache.
	 * If there is no such client, it creates one, stores in the cache and returns it.
	 * @param isonSOAPLoginData The login data to return a client for. */
	private static IsonSOAPClientContainer getOrCreateSOAPClient(
		final IsonSOAPClientLoginData isonSOAPLoginData
	) throws InterruptedException, MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		while (true) {
			// A null result means no container is cached for this login data. This caller must
			// then either store a container under the reservation or remove the reservation.
			final IsonSOAPClientContainer clientContainer = clientCache.getOrReserve(isonSOAPLoginData);
			if (clientContainer == null) {
				break;
			}
			synchronized (clientContainer.lock) {
				// A count of 0 means the last provider has closed and logged the client out, so
				// the client must not be reused.
				if (clientContainer.referenceCount == 0) {
					// The client is no longer referenced: it leaves the cache, and the next try
					// reserves the login data for a new client.
					clientCache.remove(isonSOAPLoginData, false);
				} else {
					// The count is checked and raised under the same lock that close() uses, so
					// the client cannot be logged out between the check and its use.
					clientContainer.referenceCount++;
					return clientContainer;
				}
			}
		}
		IsonSOAPClient client = null;
		try {
			client = new IsonSOAPClient(
				isonSOAPLoginData.endpoint, 
				isonSOAPLoginData.user, 
				isonSOAPLoginData.password, 
				isonSOAPLoginData.requestTimeout, 
				isonSOAPLoginData.connectTimeout
			);
		} catch (final MalformedURLException | IsonClientNotConnectedException | InvalidSessionException | IsonClientWrongVersionException e) {
			// The reservation is removed so that no client is left reserved under this login data
			// with nothing ever stored for it.
			clientCache.removeReservation(isonSOAPLoginData);
			throw e;
		}
		final IsonSOAPClientContainer clientContainer = new IsonSOAPClientContainer(client);
		// The count is 1 because this new provider is the client's first user.
		clientContainer.referenceCount = 1;
		clientCache.putReserved(isonSOAPLoginData, clientContainer);
		return clientContainer;
	}
	
	/** Uses the given client directly, without caching it.
	 * @param isonSOAPClient The client to use.
	 * @param cometProjectName The COMET project name that is set as the session project.
	 * @param clientName The COMET client name that is set as the session client. */
	public DefaultHeaderProvider(
		final IsonSOAPClient isonSOAPClient,
		final String cometProjectName,
		final String clientName
	) {
		this(new IsonSOAPClientContainer(Objects.requireNonNull(isonSOAPClient)), cometProjectName, clientName);
	}
	
	/** Constructs a DefaultHeaderProvider from the given objects and tests for whether
	 * the required plugin functions are available.
	 * @throws NullPointerException when the project name or the client name is null. */
	private DefaultHeaderProvider(
		final IsonSOAPClientContainer clientContainer,
		final String cometProjectName,
		final String clientName
	) {
		this.clientContainer = clientContainer;
		this.cometProjectName = Objects.requireNonNull(cometProjectName);
		this.clientName = Objects.requireNonNull(clientName);
		// The server is queried once, during construction. Every later header call fails fast if
		// any plugin method is missing.
		this.arePluginMethodsAvailable = checkForPluginMethods();		
	}
	
	/** Whether all plugin methods used by this class are available on the COMET server. */
	private boolean checkForPluginMethods() {
		final PluginMethodCall[] usedPluginMethodCalls = {
			PluginMethodCall.INCLUDE_EXISTS,
			PluginMethodCall.GET_INCLUDE,
			PluginMethodCall.INCLUDE_EXISTS,
			PluginMethodCall.GET_JAVA_PLUGIN_INCLUDES,
			PluginMethodCall.SET_SESSION_PROJECT,
			PluginMethodCall.SET_SESSION_CLIENT
		};
		synchronized (clientContainer.lock) {
			// Every listed method is queried. The result is true only if all of them are
			// available.
			return Arrays.stream(usedPluginMethodCalls)
				.map(clientContainer.client::isPluginMethodAvailable)
				.reduce(true, (result, element) -> result && element)
			;
		}
	}
	

	@Override
	protected String getCodeOfCustomerHeader(final CScript header) throws HeaderProviderException {
		throwIfPluginMethodsAreUnavailable();
		// This stays null when the header does not exist on the server.
		String contents = null;
		// The lock covers setting the session and making the request, so another provider sharing
		// this client cannot switch the session project or client in between.
		synchronized (clientContainer.lock) {
			try {
				setSessionParameters();
				final boolean headerExists = (Boolean) clientContainer.client.executePluginMethod(
					PluginMethodCall.INCLUDE_EXISTS,
					new Object[] {header.getFullName()}
				);
				if (headerExists) {
					// new String(byte[]) decodes the bytes with the platform's default charset.
					contents = new String(
						(byte[]) clientContainer.client.executePluginMethod(
							PluginMethodCall.GET_INCLUDE,
							new Object[] {header.getFullName()}
						)
					);
				}
			} catch (final WebServiceFaultException | PubServerException e) {
				throw new HeaderProviderException(e);
			}
		}
		return contents;
	}

	@Override
	protected boolean isCustomerHeaderExists(final CScript header) throws HeaderProviderException {
		throwIfPluginMethodsAreUnavailable();
		final boolean isExisting;
		synchronized (clientContainer.lock) {
			try {
				setSessionParameters();
				// The Boolean result is unboxed into a boolean.
				isExisting = (Boolean) clientContainer.client.executePluginMethod(
					PluginMethodCall.INCLUDE_EXISTS,
					new Object[] {header.getFullName()}
				);
			} catch (final WebServiceFaultException | PubServerException e) {
				throw new HeaderProviderException(e);
			}
		}
		return isExisting;
	}
	
	/** Returns the names of all customer headers available on the server. */
	@Override
	@SuppressWarnings("unchecked")
	public List<String> getCustomerHeaderNames() throws HeaderProviderException {
		throwIfPluginMethodsAreUnavailable();
		final List<String> headerNames;
		synchronized (clientContainer.lock) {
			try {
				setSessionParameters();
				headerNames = (List<String>) clientContainer.client.executePluginMethod(
					PluginMethodCall.GET_JAVA_PLUGIN_INCLUDES,
					new Object[0]
				);
			} catch (final WebServiceFaultException | PubServerException e) {
				throw new HeaderProviderException(e);
			}
		}
		return headerNames;
	}
	
	/** Throws an exception if any plugin method used by this class is unavailable on the server. */
	public void throwIfPluginMethodsAreUnavailable() throws HeaderProviderException {
		// The check reads a final field and runs before the lock is taken, so an unavailable
		// server never blocks other users of the client.
		if (!arePluginMethodsAvailable) {
			throw new HeaderProviderException("Plugin methods to download header are unavailable!");
		}
	}
	
	/** Sets the COMET session project to this provider's project name and the session client to its client name. */
	private void setSessionParameters() throws WebServiceFaultException, PubServerException {
		clientContainer.client.executePluginMethod(PluginMethodCall.SET_SESSION_PROJECT, new Object[] {cometProjectName});
		clientContainer.client.executePluginMethod(PluginMethodCall.SET_SESSION_CLIENT, new Object[] {clientName});
	}

	/** Releases this provider's reference to the client and logs the client out when no reference is left.
	 * A client passed in directly is not logged out; the caller must log it out. */
	@Override
	public void close() {
		// After the first call clientContainer is null, so further calls do nothing.
		if (clientContainer != null) {
			synchronized (clientContainer.lock) {
				clientContainer.referenceCount--;
				if (clientContainer.referenceCount == 0) {
					// The container stays in the cache with a count of 0; getOrCreateSOAPClient
					// treats that count as unusable, removes it and retries.
					clientContainer.client.logoutServer();
				}
			}
			// Setting the field to null makes a later close() skip the decrement, so this provider
			// cannot lower the shared count twice.
			clientContainer = null;
		}
	}
}
