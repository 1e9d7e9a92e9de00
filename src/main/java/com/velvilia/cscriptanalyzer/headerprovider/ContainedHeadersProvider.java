package com.velvilia.cscriptanalyzer.headerprovider;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Provides the headers that are contained in this JAR as zip resources. */
public final class ContainedHeadersProvider extends HeaderProvider {
	/** The path in this JAR that contains all headers required for the build-in language features */
	private static final String BUILD_IN_HEADERS_ZIP = "headers/build_in.zip";
	/** The path in this JAR that contains all headers required for static_linked scripts */
	private static final String STATIC_LINKED_HEADERS_ZIP = "headers/static_linked.zip";
	
	/** The singleton instance of this class */
	private static final ContainedHeadersProvider instance = new ContainedHeadersProvider();
	
	/** A map that caches all zip archives containing internal headers.
	 * The key is the zip name and the value contains the decompressed contents of the zip. */
	private static final Map<String, ZipCache> zips = new TreeMap<>();
	
	/** Returns the singleton instance of this class */
	public static ContainedHeadersProvider getInstance() {
		// The same instance is returned on every call, and all instances share the static zip
		// cache.
		return instance;
	}

	/** Tells whether the ContainedHeadersProvider manages headers of the specified type.
	 * Determines whether getAllHeaders might return a list with some objects of the provided type. */
	public static boolean isCScriptTypeSupported(final CScriptType type) {
		// Only BUILD_IN and STATIC_LINKED map to a zip; every other type yields null here and so
		// counts as unsupported.
		return getZipName(type) != null;
	}
	
	/** Retrieves the contents (source code) of a header from the zip of its type. */
	@Override
	public final String getHeaderContents(
		final CScript header
	) throws HeaderProviderException {
		try {
			// getZipCache needs a supported type; for other types getZipName gives null, which the
			// TreeMap lookup does not accept.
			final ZipCache zipCache = getZipCache(header.getType());
			return zipCache.getFileContents(header.getName());
		} catch (final IOException e) {
			throw new HeaderProviderException(e);
		}
	}
	
	/** Decides whether a header exists by checking whether the zip of its type contains a file with its name. */
	@Override
	public final boolean isHeaderExists(final CScript header) throws HeaderProviderException {
		try {
			final ZipCache zipCache = getZipCache(header.getType());
			return zipCache.hasFile(header.getName());
		} catch (final IOException e) {
			throw new HeaderProviderException(e);
		}
	}
	
	/** Returns the names of all headers of the given type which are contained in this JAR. */
	@Override
	protected final List<String> getHeaderNamesByType(
		final CScriptType type
	) throws HeaderProviderException {
		// Unsupported types return an empty list here, before getZipCache is given a null zip
		// name.
		if (!isCScriptTypeSupported(type)) {
			return new ArrayList<>();
		}
		try {
			final ZipCache zipCache = getZipCache(type);
			final List<String> fileNames = zipCache.getFileNames();
			if (type == CScriptType.BUILD_IN) {
				// main.cpp is excluded from the build-in header names.
				fileNames.remove("main.cpp");
			}
			return fileNames;
		} catch (final IOException e) {
			throw new HeaderProviderException(e);
		}
	}
	
	/** Retrieves the decompressed contents of a zip file.
	 * The first call to this method leads to the contents of the zip being decompressed and cached.
	 * The cache is not cleared or limited in size. */
	private static synchronized ZipCache getZipCache(final CScriptType type) throws IOException {
		// The method is static synchronized, so two threads cannot both decompress the same zip or
		// write to the TreeMap, which is not thread-safe, at the same time.
		final String zipName = getZipName(type);
		if (!zips.containsKey(zipName)) {
			// The name has no leading slash, so Class.getResourceAsStream resolves it relative to
			// this class's package. The call returns null if the resource is absent.
			try (
				final InputStream fileStream = ContainedHeadersProvider.class.getResourceAsStream(zipName);
			) {
				// The whole zip is decompressed while the stream is open, and the stream is closed
				// when this block ends. Because nothing stays open, close() has nothing to
				// release.
				final ZipCache zipCache = new ZipCache(fileStream);
				zips.put(zipName, zipCache);
			}
		}
		return zips.get(zipName);		
	}
	
	/** Returns the zip file name for a specific type of headers.
	 * Returns null for types which the ContainedHeadersProvider does not manage. */
	private static String getZipName(final CScriptType type) {
		switch (type) {
			case BUILD_IN:
				return BUILD_IN_HEADERS_ZIP;
			case STATIC_LINKED:
				return STATIC_LINKED_HEADERS_ZIP;
			default:
				return null;
		}
	}
	
	/** This method does nothing as the ContainedHeadersProvider class keeps no resources open. */
	@Override
	public void close() {
	}
}
