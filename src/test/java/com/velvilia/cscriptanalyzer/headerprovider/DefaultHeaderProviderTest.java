/*
 * Checks that DefaultHeaderProvider finds headers in a folder-backed publication server, both on
 * its own and when a translation unit is analysed through it. Each test writes headers under a
 * fresh temporary folder with putHeader. It then opens a provider with loginData for that folder,
 * using project "proj" and client "client". Providers are closed by try-with-resources or explicit
 * close calls. One test checks how providers built from equal login data share a client. Others
 * check constructor failures and reading a zip archive from a plain stream.
 */
package com.velvilia.cscriptanalyzer.headerprovider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.cscriptanalyzer.TestScripts;
import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** J3 headers from the publication server (the stand-in in stubs/, serving a temporary folder). */
public class DefaultHeaderProviderTest {
	/**
	 * JUnit gives each test method a new empty folder, so no test sees headers written by another.
	 */
	@TempDir
	Path server;
	
	/** Lays out a header of the session project "proj" and client "client" under its full name. */
	public static void putHeader(final Path server, final String fullName, final String code) throws Exception {
		// The path is <server>/proj/client/<full name>, matching the project and client every
		// provider here is given; a full name such as "[pubserver]/plugin/x.h" creates the nested
		// folders.
		final Path file = server.resolve("proj").resolve("client").resolve(fullName);
		Files.createDirectories(file.getParent());
		Files.writeString(file, code);
	}
	
	/**
	 * The endpoint is the folder's file: URI, so each call for the same folder builds equal login
	 * data, which the sharing test needs.
	 */
	public static IsonSOAPClientLoginData loginData(final Path server) {
		return new IsonSOAPClientLoginData(server.toUri().toString(), "user", "password", 1000, 1000);
	}
	
	@Test
	public void providerServesCustomerAndBundledHeaders() throws Exception {
		putHeader(server, "[pubserver]/mylib.h", "int libValue;\n");
		putHeader(server, "[pubserver]/plugin/x.h", "int pluginValue;\n");
		try (DefaultHeaderProvider provider = new DefaultHeaderProvider(loginData(server), "proj", "client")) {
			final CScript library = new CScript("mylib.h", CScriptType.SCRIPT_LIBRARY);
			assertEquals("int libValue;\n", provider.getHeaderContents(library));
			assertTrue(provider.isHeaderExists(library));
			// An unknown header gives null contents and false existence rather than an exception.
			final CScript missing = new CScript("missing.h", CScriptType.SCRIPT_LIBRARY);
			assertNull(provider.getHeaderContents(missing));
			assertFalse(provider.isHeaderExists(missing));
			// products.h and publications.h are never written to the server folder, so the
			// provider must supply these STATIC_LINKED headers itself.
			final CScript products = new CScript("products.h", CScriptType.STATIC_LINKED);
			assertTrue(provider.isHeaderExists(products));
			assertTrue(provider.isHeaderExists(new CScript("publications.h", CScriptType.STATIC_LINKED)));
			assertTrue(provider.getHeaderContents(products).contains("getProductCount"));
			
			// A file below "[pubserver]/plugin/" is listed as JAVA_INCLUDE under its path relative
			// to that folder, here x.h.
			final List<CScript> includeable = provider.getIncludeableHeaders();
			assertTrue(includeable.contains(products));
			assertTrue(includeable.contains(new CScript("x.h", CScriptType.JAVA_INCLUDE)));
			final List<CScript> all = provider.getAllHeaders();
			assertTrue(all.containsAll(includeable));
			assertTrue(all.contains(new CScript("build_in.h", CScriptType.BUILD_IN)));
		}
	}
	
	/**
	 * A deadlock in the shared client fails the test after ten seconds instead of hanging the run.
	 */
	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	public void providersWithEqualLoginDataShareOneClientUntilTheLastCloses() throws Exception {
		putHeader(server, "[pubserver]/mylib.h", "int libValue;\n");
		final CScript library = new CScript("mylib.h", CScriptType.SCRIPT_LIBRARY);
		final DefaultHeaderProvider first = new DefaultHeaderProvider(loginData(server), "proj", "client");
		final DefaultHeaderProvider second = new DefaultHeaderProvider(loginData(server), "proj", "client");
		// The second close must not release a second share: the check on second right after shows
		// the client it uses is still working.
		first.close();
		first.close();
		assertTrue(second.isHeaderExists(library));
		second.close();
		// Once the last sharer has closed, a provider with the same data must still get a working
		// client.
		try (DefaultHeaderProvider third = new DefaultHeaderProvider(loginData(server), "proj", "client")) {
			assertTrue(third.isHeaderExists(library));
		}
	}
	
	@Test
	public void archivesWrittenAsAStreamAreRead() throws Exception {
		// The archive stays in memory and reaches ZipCache as a plain input stream, so entries
		// must be readable in sequence without a file.
		final ByteArrayOutputStream archive = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(archive)) {
			zip.putNextEntry(new ZipEntry("a.h"));
			zip.write("int a;\n".getBytes());
		}
		assertEquals("int a;\n", new ZipCache(new ByteArrayInputStream(archive.toByteArray())).getFileContents("a.h"));
	}
	
	@Test
	public void badEndpointsFailInTheConstructor() {
		// The URL constructor rejects "no endpoint" for lacking a protocol, so the provider
		// contacts the server while it is built.
		assertThrows(MalformedURLException.class, () -> new DefaultHeaderProvider(
			new IsonSOAPClientLoginData("no endpoint", "user", "password", 1000, 1000), "proj", "client"));
		// A well-formed file: URL whose folder does not exist is refused in the constructor as
		// well.
		assertThrows(IsonClientNotConnectedException.class, () -> new DefaultHeaderProvider(
			loginData(server.resolve("absent")), "proj", "client"));
	}
	
	@Test
	public void includesResolveThroughTheProviders() throws Exception {
		putHeader(server, "[pubserver]/mylib.h", "int libValue;\n");
		putHeader(server, "[pubserver]/plugin/x.h", "int pluginValue(int a);\n");
		putHeader(server, "[pubserver]/broken.h", "#pragma unknown\n");
		try (DefaultHeaderProvider provider = new DefaultHeaderProvider(loginData(server), "proj", "client")) {
			final ITranslationUnit unit = TestScripts.analyse(new TranslationUnitFactory(provider), TestScripts.SETTINGS,
				"#include \"internal/publications.h\"\n"
				+ "#include \"[pubserver]/mylib.h\"\n"
				+ "#include \"[pubserver]/plugin/x.h\"\n"
				+ "#include \"[pubserver]/broken.h\"\n"
				+ "#include \"[pubserver]/absent.h\"\n"
				+ "int main() {\n"
				+ "    return getProductCount() + libValue + pluginValue(1);\n"
				+ "}\n");
			// Reached by include, x.h is typed DOC_JAVA_INCLUDE, not JAVA_INCLUDE, and absent.h
			// yields no unit while broken.h still does. Positions count rows and columns from
			// zero: the broken.h include is on the fourth row (3:0) and absent.h on the fifth
			// (4:0). UNKNOWN_PRAGMA 0:0 lies inside broken.h itself.
			assertEquals(Set.of(new CScript("products.h", CScriptType.STATIC_LINKED),
				new CScript("mylib.h", CScriptType.SCRIPT_LIBRARY),
				new CScript("x.h", CScriptType.DOC_JAVA_INCLUDE),
				new CScript("broken.h", CScriptType.SCRIPT_LIBRARY)),
				unit.getTranslationUnits().stream().map(ITranslationUnit::getSourceFile).collect(Collectors.toSet()));
			// Includes are linked in no fixed order, so the problems are compared sorted.
			assertEquals(List.of(
				"ERRORS_IN_INCLUDE 3:0",
				"INCLUDE_NOT_FOUND 4:0",
				"UNKNOWN_PRAGMA 0:0"), TestScripts.problems(unit).stream().sorted().collect(Collectors.toList()));
		}
	}
}
