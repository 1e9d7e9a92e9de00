/*
 * Exercises the two caches of the factory over headers written to a temporary directory.
 * Script-library units live in a per-factory dynamic cache. That cache can be cleared for one
 * settings value, for all of them, or for one script together with the cached scripts that include
 * it. Static-linked units and the built-in headers live in a global cache that a second factory
 * shares, and static methods clear it.
 */
package com.velvilia.cscriptanalyzer;

import static com.velvilia.cscriptanalyzer.headerprovider.DefaultHeaderProviderTest.loginData;
import static com.velvilia.cscriptanalyzer.headerprovider.DefaultHeaderProviderTest.putHeader;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.classes.BuildInHeaders;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.headerprovider.DefaultHeaderProvider;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J9 caches of TranslationUnitFactory, over customer headers of the stand-in server. */
public class TranslationUnitFactoryTest {
	private static final CScript A = new CScript("a.h", CScriptType.SCRIPT_LIBRARY);
	private static final CScript B = new CScript("b.h", CScriptType.SCRIPT_LIBRARY);
	private static final CScript C = new CScript("c.h", CScriptType.SCRIPT_LIBRARY);
	private static final CScript PRODUCTS = new CScript("products.h", CScriptType.STATIC_LINKED);
	
	@TempDir
	Path server;
	private DefaultHeaderProvider provider;
	private TranslationUnitFactory factory;
	private final CScriptAnalyzerSettings settings = new CScriptAnalyzerSettings(false);
	
	@BeforeEach
	public void layOutHeaders() throws Exception {
		// c includes b and b includes a, so each header reaches a.
		putHeader(server, "[pubserver]/a.h", "int a;\n");
		putHeader(server, "[pubserver]/b.h", "#include \"[pubserver]/a.h\"\nint b;\n");
		putHeader(server, "[pubserver]/c.h", "#include \"[pubserver]/b.h\"\nint c;\n");
		provider = new DefaultHeaderProvider(loginData(server), "proj", "client");
		factory = new TranslationUnitFactory(provider);
	}
	
	@AfterEach
	public void closeProvider() {
		provider.close();
	}
	
	@Test
	public void oneUnitIsCachedPerScriptAndSettings() throws Exception {
		ITranslationUnit unit = factory.getTranslationUnit(settings, A);
		// An equal but new settings object hits the same entry; settings with true get a separate
		// unit.
		assertSame(unit, factory.getTranslationUnit(new CScriptAnalyzerSettings(false), A));
		assertNotSame(unit, factory.getTranslationUnit(new CScriptAnalyzerSettings(true), A));
		
		CScript later = new CScript("later.h", CScriptType.SCRIPT_LIBRARY);
		// A header that does not exist yet yields null, and the miss is not kept: once the header
		// is written, the next call finds it.
		assertNull(factory.getTranslationUnit(settings, later));
		putHeader(server, "[pubserver]/later.h", "int later;\n");
		assertNotNull(factory.getTranslationUnit(settings, later));
	}
	
	@Test
	public void removingAScriptRemovesTheScriptsThatIncludeIt() throws Exception {
		ITranslationUnit c = factory.getTranslationUnit(settings, C);
		factory.linkIncludes(c);
		ITranslationUnit b = factory.getTranslationUnit(settings, B);
		ITranslationUnit a = factory.getTranslationUnit(settings, A);
		
		// Removing a also drops b and c, which include it directly or through b, so all three are
		// parsed anew.
		assertTrue(factory.removeFromDynamicCache(settings, A, false));
		assertNotSame(a, factory.getTranslationUnit(settings, A));
		assertNotSame(b, factory.getTranslationUnit(settings, B));
		assertNotSame(c, factory.getTranslationUnit(settings, C));
		// A script that was never loaded gives false, and a static-linked one is refused with
		// IllegalArgumentException.
		assertFalse(factory.removeFromDynamicCache(settings, new CScript("never.h", CScriptType.SCRIPT_LIBRARY), false));
		assertThrows(IllegalArgumentException.class, () -> factory.removeFromDynamicCache(settings, PRODUCTS, false));
	}
	
	@Test
	public void clearingTheCachesMakesTheNextCallParseAnew() throws Exception {
		ITranslationUnit a = factory.getTranslationUnit(settings, A);
		// Clearing one settings value, or the whole dynamic cache, each forces a new parse of a.
		factory.clearDynamicCache(settings);
		ITranslationUnit afterClear = factory.getTranslationUnit(settings, A);
		assertNotSame(a, afterClear);
		factory.clearWholeDynamicCache();
		assertNotSame(afterClear, factory.getTranslationUnit(settings, A));
		
		ITranslationUnit products = factory.getTranslationUnit(settings, PRODUCTS);
		// A static-linked unit is shared with a second factory over the same provider.
		assertSame(products, new TranslationUnitFactory(provider).getTranslationUnit(settings, PRODUCTS));
		TranslationUnitFactory.prepare(settings);
		BuildInHeaders buildInHeaders = BuildInHeaders.getInstance(settings);
		// Preparing again keeps the built-in headers already made for these settings.
		TranslationUnitFactory.prepare(settings);
		assertSame(buildInHeaders, BuildInHeaders.getInstance(settings));
		
		// Clearing the global cache for these settings drops both the static-linked unit and the
		// built-in headers; clearing it whole drops the unit again.
		TranslationUnitFactory.clearGlobalCache(settings);
		ITranslationUnit productsAfterClear = factory.getTranslationUnit(settings, PRODUCTS);
		assertNotSame(products, productsAfterClear);
		assertNotSame(buildInHeaders, BuildInHeaders.getInstance(settings));
		TranslationUnitFactory.clearWholeGlobalCache();
		assertNotSame(productsAfterClear, factory.getTranslationUnit(settings, PRODUCTS));
	}
}
