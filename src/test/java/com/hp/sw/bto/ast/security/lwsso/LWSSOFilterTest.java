/*
 * Runs `LWSSOFilter` on Spring mock requests, using a configuration that adds nonsecure, logout,
 * REST and SOAP URL patterns. Each test checks the user the application sees, whether the filter
 * chain ran, the response status and cookies, and how many audit lines were written. Audit lines
 * are captured by attaching a `java.util.logging` handler to the audit logger's name, so the test
 * relies on commons-logging writing to `java.util.logging`.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.security.audit.AuditServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class LWSSOFilterTest {

	/**
	 * Only /app.jsp also needs action=logout to count as a logout; the other two logout patterns
	 * match on the URL alone.
	 */
	private static final String CONFIGURATION = LWSSOTestSupport.CONFIGURATION
			+ "nonsecureURLs=.*/login.jsp\n"
			+ "logoutURLs=.*/logout.jsp, .*/app.jsp action=logout, .*/rest/logout\n"
			+ "webservice.restURLs=.*/rest/.*\n"
			+ "webservice.soapURLs=.*/soap/.*\n";

	/**
	 * The raw message of each record the audit logger publishes.
	 */
	private final List<String> audit = new ArrayList<String>();

	private final Handler auditHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			audit.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	private String token;

	private MockHttpServletResponse response;

	private MockFilterChain chain;

	@Before
	public void start() throws Exception {
		LWSSOTestSupport.start(CONFIGURATION);
		// A bare token for "alice", with the parameter name stripped so it can serve as a cookie
		// or header value.
		token = LWSSOUtils.getSecurityToken4URL(LWSSOUtilsTest.context("alice"), "LWSSO", null).substring("LWMDSSO_NRM=".length());
		// The handler is removed after each test so that one test's audit lines do not land in
		// another's list.
		Logger.getLogger(AuditServiceImpl.class.getName()).addHandler(auditHandler);
	}

	@After
	public void stop() {
		Logger.getLogger(AuditServiceImpl.class.getName()).removeHandler(auditHandler);
	}

	private static MockHttpServletRequest request(String uri, String cookie) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		if (cookie != null) {
			request.setCookies(new Cookie("LWSSO_COOKIE_KEY", cookie));
		}
		return request;
	}

	/** @return the user the application sees, or null */
	private String filter(MockHttpServletRequest request) throws Exception {
		// A new response and chain on each call, so `chainRan` and the response assertions
		// describe only this call.
		response = new MockHttpServletResponse();
		chain = new MockFilterChain();
		new LWSSOFilter().doFilter(request, response, chain);
		SecurityContext securityContext = LWSSOUtils.getSecurityContext(request);
		return securityContext == null ? null : securityContext.getSecurityContextData().getUserName();
	}

	private boolean chainRan() {
		// `MockFilterChain` records a request only when the filter passes it on.
		return chain.getRequest() != null;
	}

	@Test
	public void aValidCookieReachesTheApplicationWithTheUser() throws Exception {
		MockHttpServletRequest request = request("/index.jsp", token);
		assertEquals("alice", filter(request));
		assertTrue(chainRan());
		// With no session and no enforcement, the filter creates no session. An existing session
		// receives the security context, and `enforceSessionCreation=true` makes the filter create
		// a session.
		assertNull("no session is made", request.getSession(false));
		assertTrue(audit.isEmpty());

		request = request("/index.jsp", token);
		request.getSession(true);
		filter(request);
		assertNotNull(LWSSOUtils.getSecurityContext(request.getSession()));

		ConfigurationManagerUtils.getInstance().reloadFromString(CONFIGURATION + "enforceSessionCreation=true\n");
		request = request("/index.jsp", token);
		filter(request);
		assertNotNull(LWSSOUtils.getSecurityContext(request.getSession(false)));
	}

	@Test
	public void aBadCookieIsAuditedAndNoCookieIsNot() throws Exception {
		// A request with no token is marked not to audit, so nothing is logged. A bad token writes
		// one SSO_VALIDATION_ATTEMPT line and still reaches the application, with no user.
		assertNull(filter(request("/index.jsp", null)));
		assertTrue(chainRan());
		assertTrue(audit.isEmpty());

		assertNull(filter(request("/index.jsp", token + "A")));
		assertTrue(chainRan());
		assertEquals(1, audit.size());
		assertTrue(audit.get(0).contains("SSO_VALIDATION_ATTEMPT"));

		// With a period of 0, the valid token no longer validates, which writes a second audit
		// line.
		ConfigurationManagerUtils.getInstance().setExpirationPeriod(0);
		assertNull(filter(request("/index.jsp", token)));
		assertEquals(2, audit.size());
	}

	@Test
	public void nonsecureAndLogoutURLs() throws Exception {
		// On a nonsecure URL, even a bad token sets no user and writes no audit line, and the
		// request is marked unsecured.
		MockHttpServletRequest request = request("/login.jsp", token + "A");
		assertNull(filter(request));
		assertTrue(chainRan());
		assertFalse(LWSSOUtils.isRequestSecured(request));
		assertTrue(audit.isEmpty());

		assertNull(filter(request("/logout.jsp", token)));
		assertTrue(chainRan());
		// Logout expires the cookie with max-age 0.
		assertEquals(0, response.getCookie("LWSSO_COOKIE_KEY").getMaxAge());

		// /app.jsp without the action parameter is an ordinary request, so the user still comes
		// through.
		assertEquals("the logout parameter is missing", "alice", filter(request("/app.jsp", token)));
		MockHttpServletRequest logout = request("/app.jsp", token);
		logout.setParameter("action", "logout");
		assertNull(filter(logout));
		assertEquals(0, response.getCookie("LWSSO_COOKIE_KEY").getMaxAge());
	}

	@Test
	public void aTokenInTheURLLogsInAndCanSetTheCookie() throws Exception {
		// A token in the URL logs the user in even on the nonsecure login page, but no cookie is
		// set until automatic cookie creation is enabled. After that, the cookie holds a token
		// that validates to the same user.
		MockHttpServletRequest request = request("/login.jsp", null);
		request.setParameter("LWMDSSO_NRM", token);
		assertEquals("alice", filter(request));
		assertNull(response.getCookie("LWSSO_COOKIE_KEY"));

		ConfigurationManagerUtils.getInstance().setEnabledAutoCookieCreation(true);
		request = request("/index.jsp", null);
		request.setParameter("LWMDSSO_NRM", token);
		assertEquals("alice", filter(request));
		assertEquals("alice", LWSSOUtils.validateSecurityToken4URL("LWSSO", "LWMDSSO_NRM=" + response.getCookie("LWSSO_COOKIE_KEY").getValue())
				.getSecurityContextData().getUserName());
	}

	@Test
	public void restRequests() throws Exception {
		// A REST request takes the token from the cookie or from the LW-SSO header.
		assertEquals("alice", filter(request("/rest/items", token)));
		assertTrue(chainRan());
		MockHttpServletRequest request = request("/rest/items", null);
		request.addHeader("LWSSO_COOKIE_KEY", token);
		assertEquals("alice", filter(request));

		// A bad token on REST is refused with 403 and the chain does not run, unlike on ordinary
		// pages.
		assertNull(filter(request("/rest/items", token + "A")));
		assertFalse(chainRan());
		assertEquals(403, response.getStatus());

		// With no token and no challenge configured, the web service handler throws nothing, so
		// the request goes on.
		assertNull(filter(request("/rest/items", null)));
		assertTrue("no token and no challenge", chainRan());

		assertNull(filter(request("/rest/logout", token)));
		assertEquals(0, response.getCookie("LWSSO_COOKIE_KEY").getMaxAge());

		// SOAP URLs are not checked: a bad token sets no user, and the chain still runs.
		assertNull("SOAP passes unchecked", filter(request("/soap/service", token + "A")));
		assertTrue(chainRan());

		// Once a challenge is configured, a REST request with no token gets 401 and a
		// WWW-AUTHENTICATE header built from the challenge and realm.
		ConfigurationManagerUtils.getInstance().reloadFromString(CONFIGURATION + "basicAuthenticationChallenge=Basic\nbasicAuthenticationRealm=LWSSO\n");
		assertNull(filter(request("/rest/items", null)));
		assertFalse(chainRan());
		assertEquals(401, response.getStatus());
		assertEquals("Basic realm=\"LWSSO\"", response.getHeader("WWW-AUTHENTICATE"));
	}

	@Test
	public void aDisabledFilterPassesEveryRequestUntouched() throws Exception {
		ConfigurationManagerUtils.getInstance().setEnabled(false);
		// With LW-SSO disabled, even a bad token on REST passes with status 200, and a valid token
		// sets no user.
		assertNull(filter(request("/rest/items", token + "A")));
		assertTrue(chainRan());
		assertEquals(200, response.getStatus());
		assertNull(filter(request("/index.jsp", token)));
	}
}
