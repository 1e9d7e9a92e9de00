// Stand-in for the publication server's client library, which no registry serves (see README).
package com.velvilia.pubserver.webclients.ison;

/** The plugin methods of the publication server that the header provider calls. */
public enum PluginMethodCall {
	SET_SESSION_PROJECT,
	SET_SESSION_CLIENT,
	INCLUDE_EXISTS,
	GET_INCLUDE,
	GET_JAVA_PLUGIN_INCLUDES
}
