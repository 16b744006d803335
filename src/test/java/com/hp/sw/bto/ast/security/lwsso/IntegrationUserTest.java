package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The test answers in place of the LW-SSO master server.
 */
public class IntegrationUserTest {

	/**
	 * Matches the exact JSON body, with greedy groups for login and password. The client escapes
	 * the quotes in the password, so group 2 holds backslash-quote pairs, which is why the
	 * comparison below includes the backslashes.
	 */
	private static final Pattern REQUEST = Pattern.compile("\\{\"loginName\":\"(.*)\", \"password\":\"(.*)\"\\}");

	private HttpServer master;

	@Before
	public void start() throws Exception {
		// Port 0 picks a free loopback port; the configuration then points the master
		// authentication URL at that actual port.
		master = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		master.createContext("/authenticate", this::authenticate);
		master.start();
		LWSSOTestSupport.start(LWSSOTestSupport.CONFIGURATION
				+ "masterAuthenticationURL=http://localhost:" + master.getAddress().getPort() + "/authenticate\n");
	}

	@After
	public void stop() {
		master.stop(0);
	}

	private void authenticate(HttpExchange exchange) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		// Reads the body a byte at a time until end of stream.
		for (int c; (c = in.read()) != -1;) {
			body.write(c);
		}
		Matcher matcher = REQUEST.matcher(body.toString("UTF-8"));
		// Anything that does not match the expected login and password gets 401 with an empty
		// body.
		byte[] answer = new byte[0];
		int status = 401;
		if (matcher.matches() && "svc".equals(matcher.group(1)) && "right \\\"password\\\"".equals(matcher.group(2))) {
			String token;
			try {
				// The `LWMDSSO_NRM=` prefix is removed so the JSON carries only the token value.
				token = LWSSOUtils.getSecurityToken4URL(LWSSOUtilsTest.context("svc"), "LWSSO", null).substring("LWMDSSO_NRM=".length());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			answer = ("{\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8);
			status = 200;
		}
		// A length of -1 tells `HttpExchange` that no body follows; otherwise the body has a fixed
		// length.
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	@Test
	public void theMasterAuthenticatesTheIntegrationUser() throws Exception {
		String password = "right \"password\"";
		// The master returns a bare token, so the parameter name is put back in front before
		// validating. A wrong password gives null.
		String token = LWSSOUtils.authenticateIntegrationUser("svc", password.toCharArray());
		SecurityContext securityContext = LWSSOUtils.validateSecurityToken4URL("LWSSO", "LWMDSSO_NRM=" + token);
		assertEquals("svc", securityContext.getSecurityContextData().getUserName());
		assertNull(LWSSOUtils.authenticateIntegrationUser("svc", "wrong".toCharArray()));

		SecurityContext alice = LWSSOUtilsTest.context("alice");
		// With the right password, the token names "svc". With a wrong one, the call falls back to
		// a token for the caller, "alice".
		String forSvc = LWSSOUtils.getSecurityToken4URL(alice, "LWSSO", null, "svc", password);
		assertTrue(forSvc.startsWith("LWMDSSO_NRM="));
		assertEquals("svc", LWSSOUtils.validateSecurityToken4URL("LWSSO", forSvc).getSecurityContextData().getUserName());
		String local = LWSSOUtils.getSecurityToken4URL(alice, "LWSSO", null, "svc", "wrong");
		assertEquals("falls back to a local token", "alice", LWSSOUtils.validateSecurityToken4URL("LWSSO", local).getSecurityContextData().getUserName());

		// This overload checks the context's own user against the master with the given password,
		// and gives null when the password is wrong.
		String asUser = LWSSOUtils.getSecurityToken4URL(LWSSOUtilsTest.context("svc"), "LWSSO", null, password.toCharArray());
		assertEquals("svc", LWSSOUtils.validateSecurityToken4URL("LWSSO", asUser).getSecurityContextData().getUserName());
		assertNull(LWSSOUtils.getSecurityToken4URL(LWSSOUtilsTest.context("svc"), "LWSSO", null, "wrong".toCharArray()));
	}
}
