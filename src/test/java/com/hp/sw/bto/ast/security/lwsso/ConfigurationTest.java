/*
 * Tests the LW-SSO configuration manager. It loads a configuration from the shipped default, a
 * file, a stream or a string, and `init` loads only once while `reload` always replaces. It also
 * covers setters applied at run time, how a new init string changes which tokens read, the parser
 * that reads a configuration without activating it, and the rejection of an unknown inbound
 * handler. Every test works on the same singleton, so each one first calls
 * `LWSSOTestSupport.reset` or `start` to avoid inheriting the state an earlier test left.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigurationTest {

	/**
	 * The process-wide singleton, so whatever one test loads stays visible to the next until it is
	 * reset.
	 */
	private final ConfigurationManagerUtils utils = ConfigurationManagerUtils.getInstance();

	/**
	 * ISO-8859-1 bytes of the text, fed to the `init` and `reload` overloads that take a stream.
	 */
	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * A URL token for "alice" made with the crypto active at the moment of the call. The returned
	 * text still begins with the parameter name, which is the form `validateSecurityToken4URL` is
	 * given below.
	 */
	private static String token() throws Exception {
		return LWSSOUtils.getSecurityToken4URL(SecurityContextInternalFactoryImpl.getInstance()
				.createUILWSSOCreationSecurityContext(new SecurityContextData("alice")), "LWSSO", null);
	}

	@Test
	public void loadsTheConfigurationFromEachSource() throws Exception {
		LWSSOTestSupport.reset();
		utils.init();
		assertTrue(utils.isInitialized());
		// `init` with no argument loads the shipped default, which leaves LW-SSO off.
		assertFalse("the shipped default does not enable LW-SSO", utils.isEnabled());

		// The text ends at "expirationPeriod=", so appending a digit gives each source its own
		// period (1 for the file, 2 for the stream, 3 for the string). The period read back shows
		// which source was loaded.
		String text = "enabled=true\nexpirationPeriod=";
		File file = LWSSOTestSupport.write(text + "1");
		LWSSOTestSupport.reset();
		utils.init(file.getPath());
		assertEquals(1, utils.getExpirationPeriod());
		LWSSOTestSupport.reset();
		utils.init(stream(text + "2"));
		assertEquals(2, utils.getExpirationPeriod());
		LWSSOTestSupport.reset();
		utils.initFromString(text + "3");
		assertEquals(3, utils.getExpirationPeriod());
		// No reset before this call, so the manager is already initialized and keeps 3.
		utils.initFromString(text + "4");
		assertEquals("init does not load again", 3, utils.getExpirationPeriod());

		// `reload` replaces what is loaded even when initialized; the file still holds period 1.
		utils.reload(file.getPath());
		assertEquals(1, utils.getExpirationPeriod());
		utils.reload(stream(text + "5"));
		assertEquals(5, utils.getExpirationPeriod());
		utils.reloadFromString(text + "6");
		assertEquals(6, utils.getExpirationPeriod());
		// `reload` with no argument returns to the shipped default, so LW-SSO is off again.
		utils.reload();
		assertFalse(utils.isEnabled());

		LWSSOTestSupport.start(text + "7");
		assertTrue(utils.isEnabled());
		assertEquals(7, utils.getExpirationPeriod());
	}

	@Test
	public void aMissingFileIsNotFoundAndTheListenerFallsBackToTheDefault() throws Exception {
		// Writing and then deleting the file yields a path known not to exist.
		File missing = LWSSOTestSupport.write("enabled=true");
		missing.delete();
		LWSSOTestSupport.reset();
		try {
			utils.init(missing.getPath());
			fail();
		} catch (FileNotFoundException expected) {
			assertFalse(utils.isInitialized());
		}
		// The listener, given a missing file, falls back to the shipped default: initialized but
		// disabled.
		LWSSOContextListener.loadConfFile(missing.getPath());
		assertTrue(utils.isInitialized());
		assertFalse(utils.isEnabled());
	}

	@Test
	public void settingsChangeAtRunTime() throws Exception {
		LWSSOTestSupport.start(LWSSOTestSupport.CONFIGURATION);
		utils.setExpirationPeriod(5);
		utils.addProtectedDomain("a.com");
		utils.addProtectedDomain("b.com");
		utils.addMultiDomainTrustedIP("10.0.0.1");
		utils.addMultiDomainTrustedFQDN("host.a.com");
		utils.setIdmGroupsHeaderName("X-Groups", ";");
		// Two entries for the same pattern merge their parameters into one map, kept in the order
		// they were added.
		utils.addNonsecureURL(".*/public/.*", "lang", "en");
		utils.addNonsecureURL(".*/public/.*", "page", "1");
		utils.setReverseProxy("https://proxy.a.com", new String[] {"10.0.0.9"});

		assertEquals(5, utils.getExpirationPeriod());
		assertArrayEquals(new String[] {"a.com", "b.com"}, utils.getProtectedDomains());
		// The trusted host added as a name is returned before the one added as an IP, even though
		// the IP was added first.
		assertArrayEquals(new String[] {"host.a.com", "10.0.0.1"}, utils.getMultiDomainTrustedHosts());
		assertEquals(";", utils.getIdmGroupsSeparator());
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("lang", "en");
		parameters.put("page", "1");
		assertEquals(Collections.singletonMap(".*/public/.*", parameters), utils.getNonsecureURLs());
		assertTrue(utils.isReverseProxyEnabled());
		assertArrayEquals(new String[] {"10.0.0.9"}, utils.getReverseProxyIPs());
		// The configuration text reflects changes made through the setters.
		assertTrue(utils.getConfigurationString().contains("expirationPeriod=5"));

		utils.clearProtectedDomains();
		utils.clearMultiDomainTrustedHosts();
		utils.clearNonsecureURLs();
		// Clearing leaves empty arrays and maps, not null.
		assertEquals(0, utils.getProtectedDomains().length);
		assertEquals(0, utils.getMultiDomainTrustedHosts().length);
		assertTrue(utils.getNonsecureURLs().isEmpty());
	}

	@Test
	public void aNewInitStringRecreatesTheCrypto() throws Exception {
		File file = LWSSOTestSupport.start(LWSSOTestSupport.CONFIGURATION);
		String oldToken = token();
		String initString = utils.generateInitString();
		// Two calls give different strings, and each must be at least 43 characters long.
		assertTrue(initString.length() >= 43);
		assertNotEquals(initString, utils.generateInitString());

		utils.setInitStringAndRecreateCrypto(initString);
		// After the crypto is recreated, a token made under the previous init string no longer
		// reads, and one made under the new string does.
		assertNull("tokens made before no longer read", LWSSOUtils.validateSecurityToken4URL("LWSSO", oldToken));
		assertNotNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", token()));

		utils.setInitStringAndPersistAndRecreateCrypto("persisted-init-string");
		// The persisting variant rewrites the file the test started from. It writes the new init
		// string and keeps the keys already there, such as `webui.validation`.
		String persisted = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(persisted.contains("initString=persisted-init-string"));
		assertTrue(persisted.contains("webui.validation=LWSSO"));

		// The static init string has no effect until the next reload. After that it overrides the
		// file's value, so it is cleared at the end to keep it out of later tests.
		ConfigurationManagerUtils.setInitString("context-init-string");
		assertEquals("persisted-init-string", utils.getInitString());
		utils.reload(file.getPath());
		assertEquals("context-init-string", utils.getInitString());
		ConfigurationManagerUtils.setInitString(null);
	}

	@Test
	public void theParserReadsAConfigurationWithoutActivatingIt() throws Exception {
		LWSSOTestSupport.reset();
		// The parser keeps its own state: loading it leaves the manager uninitialized.
		ConfigurationParserUtils parser = ConfigurationParserUtils.getInstance();
		// List values are split at commas and trimmed. A logout entry is a pattern, optionally
		// followed by space-separated name=value parameters; an entry without parameters maps to
		// an empty map. Personalization fields are header=field pairs.
		parser.initFromString("enabled=true\nprotectedDomains= a.com , b.com\n"
				+ "logoutURLs=.*/logout.jsp, .*/app action=logout mode=all\n"
				+ "idmPersonalizationFields=X-Mail=mail, X-Name=name\n");
		assertTrue(parser.isInitialized());
		assertFalse(utils.isInitialized());
		assertTrue(parser.isEnabled());
		assertArrayEquals(new String[] {"a.com", "b.com"}, parser.getProtectedDomains());
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("action", "logout");
		parameters.put("mode", "all");
		Map<String, Map<String, String>> logoutURLs = parser.getLogoutURLs();
		assertEquals(Collections.emptyMap(), logoutURLs.get(".*/logout.jsp"));
		assertEquals(parameters, logoutURLs.get(".*/app"));
		assertEquals("name", parser.getIdmPersonalizationFields().get("X-Name"));
		// Keys the text omits take defaults: a period of 60, cookie creation on, the AES engine,
		// no domain and no reverse proxy IPs.
		assertEquals("defaults", 60, parser.getExpirationPeriod());
		assertTrue(parser.isEnabledCookieCreation());
		assertEquals("AES", parser.getEngineName());
		assertNull(parser.getDomain());
		assertEquals(0, parser.getReverseProxyIPs().length);

		parser.reloadFromString("enabled=false");
		assertFalse(parser.isEnabled());
		assertTrue(parser.getConfigurationString().contains("enabled=false"));
	}

	@Test
	public void anUnknownInboundHandlerIsAConfigurationError() throws Exception {
		LWSSOTestSupport.start(LWSSOTestSupport.CONFIGURATION);
		try {
			// IDM is not a known inbound handler, so the reload fails with an exception that names
			// it.
			utils.reloadFromString(LWSSOTestSupport.CONFIGURATION + "webui.validation=LWSSO,IDM\n");
			fail();
		} catch (LWSSOConfigurationException expected) {
			assertTrue(expected.getMessage().contains("IDM"));
		}
		// A failed reload keeps the configuration that was already loaded.
		assertFalse("the loaded configuration stays", utils.getConfigurationString().contains("IDM"));
	}
}
