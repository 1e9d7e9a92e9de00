// Stand-in for the publication server's client library, which no registry serves (see README).
// It does the server's work from a folder on this machine, named by the endpoint as a file: URL.
// The session project and client choose the subfolder <project>/<client>, which holds the headers
// under their full names, such as "[pubserver]/mylib.h". Sign-in is not rebuilt: any user and
// password pass, and the timeouts are not used.
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class IsonSOAPClient {
	private static final String PLUGIN_FOLDER = "[pubserver]/plugin/";
	
	private final Path serverFolder;
	private String sessionProject;
	private String sessionClient;
	private boolean loggedOut;
	
	public IsonSOAPClient(
		final String endpoint,
		final String user,
		final String password,
		final int requestTimeout,
		final int connectTimeout
	) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		final URL url = new URL(endpoint);
		try {
			serverFolder = Paths.get(url.toURI());
		} catch (final URISyntaxException | IllegalArgumentException e) {
			throw new IsonClientNotConnectedException("No server at " + endpoint, e);
		}
		if (!Files.isDirectory(serverFolder)) {
			throw new IsonClientNotConnectedException("No server at " + endpoint, null);
		}
	}
	
	public boolean isPluginMethodAvailable(final PluginMethodCall pluginMethodCall) {
		return !loggedOut;
	}
	
	public Object executePluginMethod(
		final PluginMethodCall pluginMethodCall,
		final Object[] arguments
	) throws WebServiceFaultException, PubServerException {
		if (loggedOut) {
			throw new PubServerException("The client is logged out.");
		}
		try {
			switch (pluginMethodCall) {
				case SET_SESSION_PROJECT:
					sessionProject = (String) arguments[0];
					return null;
				case SET_SESSION_CLIENT:
					sessionClient = (String) arguments[0];
					return null;
				case INCLUDE_EXISTS:
					return Files.isRegularFile(sessionFile((String) arguments[0]));
				case GET_INCLUDE:
					return Files.readAllBytes(sessionFile((String) arguments[0]));
				case GET_JAVA_PLUGIN_INCLUDES:
					final Path pluginFolder = sessionFile(PLUGIN_FOLDER);
					if (!Files.isDirectory(pluginFolder)) {
						return List.of();
					}
					try (Stream<Path> files = Files.walk(pluginFolder)) {
						return files.filter(Files::isRegularFile)
							.map(file -> pluginFolder.relativize(file).toString().replace('\\', '/'))
							.sorted()
							.collect(Collectors.toList());
					}
				default:
					throw new WebServiceFaultException("Unknown plugin method " + pluginMethodCall, null);
			}
		} catch (final IOException e) {
			throw new WebServiceFaultException(e.getMessage(), e);
		}
	}
	
	private Path sessionFile(final String fullName) throws PubServerException {
		if (sessionProject == null || sessionClient == null) {
			throw new PubServerException("No session project or client is set.");
		}
		return serverFolder.resolve(sessionProject).resolve(sessionClient).resolve(fullName);
	}
	
	public void logoutServer() {
		loggedOut = true;
	}
}
