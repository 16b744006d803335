/*
 * Exercises LWSSOUtils against a configuration that is loaded anew before each test, with host
 * domain app.example.com and protected domains example.com and other.org. Each test issues an
 * LW-SSO cookie or URL token, then reads it back through getSecurityContext, getNewSecurityContext
 * or validateSecurityToken4URL. A token can be read back only while the initString it was made
 * with is still loaded. Some tests change settings on ConfigurationManagerUtils in the middle of a
 * test before checking how LWSSOUtils reacts.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.CustomSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.Constants;

import java.util.Properties;

import javax.servlet.http.Cookie;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class LWSSOUtilsTest {

	/**
	 * JUnit 4 makes a new test instance for each test method, so this field is fetched again for
	 * every test; its setters change the configuration that LWSSOUtils reads.
	 */
	private final ConfigurationManagerUtils utils = ConfigurationManagerUtils.getInstance();

	private MockHttpServletRequest request;

	private MockHttpServletResponse response;

	/** Calls the protected logout, as an application's subclass does. */
	static class ApplicationUtils extends LWSSOUtils {
		static boolean logout(MockHttpServletRequest request, MockHttpServletResponse response) {
			return disableSSO(request, response);
		}
	}

	/** A custom token, as an application writes one. */
	public static class TicketContext extends CustomSecurityContext {
		private final String ticket;

		/**
		 * getSecurityToken4URL passes its Properties to this constructor, so a ticket property of
		 * 42 yields the token ticket-42.
		 */
		public TicketContext(Properties properties) {
			super(null);
			ticket = properties.getProperty("ticket");
		}

		@Override
		public String getToken() {
			return "ticket-" + ticket;
		}
	}

	/**
	 * Tests call this again wherever they alter one context's data, such as its issuer or creation
	 * time, so other contexts stay unchanged.
	 */
	static SecurityContext context(String userName) throws Exception {
		return SecurityContextInternalFactoryImpl.getInstance().createUILWSSOCreationSecurityContext(new SecurityContextData(userName));
	}

	/**
	 * Returns null when a lookup finds no context, so that case can go straight into assertNull.
	 */
	private static String userOf(SecurityContext securityContext) {
		return securityContext == null ? null : securityContext.getSecurityContextData().getUserName();
	}

	@Before
	public void start() throws Exception {
		// The server name app.example.com ends with example.com but not with other.org. So
		// enableSSO without a domain sets two cookies, one for the host and one for example.com,
		// as the next test asserts.
		LWSSOTestSupport.start(LWSSOTestSupport.CONFIGURATION + "domain=app.example.com\nprotectedDomains=example.com,other.org\n");
		request = new MockHttpServletRequest("GET", "/app/index.jsp");
		request.setServerName("app.example.com");
		response = new MockHttpServletResponse();
	}

	@Test
	public void enableSSOSetsTheCookieForEachDomainOfTheHost() throws Exception {
		assertTrue(LWSSOUtils.enableSSO(request, response, context("alice")));
		Cookie[] cookies = response.getCookies();
		assertEquals(2, cookies.length);
		assertEquals("app.example.com", cookies[0].getDomain());
		assertEquals("example.com", cookies[1].getDomain());
		Cookie cookie = cookies[1];
		assertEquals("LWSSO_COOKIE_KEY", cookie.getName());
		assertEquals("/", cookie.getPath());
		assertTrue(cookie.isHttpOnly());
		assertFalse(cookie.getSecure());
		// enableSSO also places the context on the request, not only in the cookie.
		assertEquals("alice", userOf(LWSSOUtils.getSecurityContext(request)));
		// Adding the prefix to the cookie value gives a valid URL token, so both carry the same
		// token text.
		assertEquals("alice", userOf(LWSSOUtils.validateSecurityToken4URL("LWSSO", "LWMDSSO_NRM=" + cookie.getValue())));
	}

	@Test
	public void enableSSORefusesWhatItMustNotReplace() throws Exception {
		utils.setSecureHTTPCookie(true);
		// With an explicit domain only that cookie is set, and it is marked secure because of the
		// flag set just before.
		assertTrue(LWSSOUtils.enableSSO(request, response, context("alice"), "example.com"));
		assertEquals("only the given domain", 1, response.getCookies().length);
		assertTrue(response.getCookies()[0].getSecure());

		response = new MockHttpServletResponse();
		// The request already holds the first user's context from the call above, so issuing for
		// another user is refused.
		assertFalse("another user holds the request", LWSSOUtils.enableSSO(request, response, context("bob")));
		SecurityContext issuedElsewhere = context("alice");
		issuedElsewhere.getSecurityContextData().setIssuer("http://elsewhere.example.net:80/app");
		SecurityContextUtils.setSecurityContext(request, issuedElsewhere);
		assertFalse("the same user's cookie came from another host", LWSSOUtils.enableSSO(request, response, context("alice")));
		// Clearing the request's context means the refusal below comes from the disabled cookie
		// creation alone.
		SecurityContextUtils.setSecurityContext(request, null);
		utils.setEnabledCookieCreation(false);
		assertFalse(LWSSOUtils.enableSSO(request, response, context("alice")));
		assertEquals(0, response.getCookies().length);
	}

	@Test
	public void disableSSOExpiresTheCookieAndForgetsTheUser() throws Exception {
		LWSSOUtils.enableSSO(request, response, context("alice"));
		// The session must exist before populateSecurityContext for the context to be copied into
		// it.
		request.getSession(true);
		SecurityContextPopulatorDecorator.populateSecurityContext(LWSSOUtils.getSecurityContext(request), request, response);
		assertEquals("alice", userOf(LWSSOUtils.getSecurityContext(request.getSession())));

		response = new MockHttpServletResponse();
		assertTrue(ApplicationUtils.logout(request, response));
		// Logout expires the cookie with max age 0 and drops the context from both the request and
		// the session.
		assertEquals(0, response.getCookie("LWSSO_COOKIE_KEY").getMaxAge());
		assertNull(LWSSOUtils.getSecurityContext(request));
		assertNull(LWSSOUtils.getSecurityContext(request.getSession()));
	}

	@Test
	public void currentUserAndRequest() throws Exception {
		assertTrue(LWSSOUtils.isEnabled());
		assertTrue(LWSSOUtils.isRequestSecured(request));
		assertNull(LWSSOUtils.getNewSecurityContext(request));
		// Issuing on a separate request leaves the tested request with no context, so only its
		// cookie can supply the user.
		LWSSOUtils.enableSSO(new MockHttpServletRequest(), response, context("alice"));
		request.setCookies(response.getCookies()[0]);
		assertEquals("alice", userOf(LWSSOUtils.getNewSecurityContext(request)));
		assertNull("read anew, not the request's", LWSSOUtils.getSecurityContext(request));
		// A leading x corrupts the token, so reading it yields null instead of an error.
		request.setCookies(new Cookie("LWSSO_COOKIE_KEY", "x" + response.getCookies()[0].getValue()));
		assertNull(LWSSOUtils.getNewSecurityContext(request));

		request.setContextPath("/app");
		request.setRemoteAddr("10.0.0.9");
		// The mock's default scheme http and port 80 are joined with the server name and context
		// path.
		assertEquals("http://app.example.com:80/app", LWSSOUtils.getRequestBase(request));
		utils.setReverseProxy("https://sso.example.com/", new String[] {"10.0.0.9"});
		assertEquals("https://sso.example.com/app", LWSSOUtils.getRequestBase(request));
		request.setRemoteAddr("10.0.0.8");
		assertEquals("http://app.example.com:80/app", LWSSOUtils.getRequestBase(request));
	}

	@Test
	public void lwssoTokenForURL() throws Exception {
		String token = LWSSOUtils.getSecurityToken4URL(context("alice"), "LWSSO", null);
		assertTrue(token.startsWith("LWMDSSO_NRM="));
		assertTrue(LWSSOUtils.getNormalizedUrlParam(context("alice"), Constants.SecurityContextType.LWSSO).startsWith("LWMDSSO_NRM="));
		assertEquals("alice", userOf(LWSSOUtils.validateSecurityToken4URL("LWSSO", token)));
		assertNull(LWSSOUtils.getSecurityContext(request));

		char last = token.charAt(token.length() - 1);
		// Swapping in B when the last character is A, and A otherwise, always changes the token.
		assertNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", token.substring(0, token.length() - 1) + (last == 'A' ? 'B' : 'A')));
		assertNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", token.substring("LWMDSSO_NRM=".length())));
		assertNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", "OTHER=" + token.substring("LWMDSSO_NRM=".length())));
		SecurityContext old = context("alice");
		// A creation time 61 minutes in the past makes the token rejected as expired.
		old.getSecurityContextData().setCreationTime(System.currentTimeMillis() - 61 * 60000L);
		assertNull("expired", LWSSOUtils.validateSecurityToken4URL("LWSSO", LWSSOUtils.getSecurityToken4URL(old, "LWSSO", null)));
		// After the init string changes, a token made before the change no longer validates.
		utils.setInitStringAndRecreateCrypto("another-init-string");
		assertNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", token));
	}

	@Test
	public void aMasterTokenCarriesTheGlobalTimeout() throws Exception {
		assertNull(LWSSOUtils.validateSecurityToken4URL("LWSSO", LWSSOUtils.getSecurityToken4URL(context("alice"), "LWSSO", null))
				.getSecurityContextData().getGlobalTimeout());
		// The reload drops the domain settings and adds master=true, which makes new tokens carry
		// a global timeout.
		utils.reloadFromString(LWSSOTestSupport.CONFIGURATION + "master=true\n");
		long before = System.currentTimeMillis();
		SecurityContext read = LWSSOUtils.validateSecurityToken4URL("LWSSO", LWSSOUtils.getSecurityToken4URL(context("alice"), "LWSSO", null));
		long globalTimeout = Long.parseLong(read.getSecurityContextData().getGlobalTimeout());
		// Timing the call on both sides lets the check pass however long it takes. For example,
		// with before at 1,000,000 ms the timeout must be at least 4,600,000 ms, that is, 60
		// minutes later.
		assertTrue(globalTimeout >= before + 60 * 60000L && globalTimeout <= System.currentTimeMillis() + 60 * 60000L);
	}

	@Test
	public void customTokenForURL() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("ticket", "42");
		assertEquals("ticket-42", LWSSOUtils.getSecurityToken4URL(context("alice"), TicketContext.class.getName(), properties));
		// An unknown class name gives null, and so does a class that is not a
		// CustomSecurityContext, such as this test class.
		assertNull(LWSSOUtils.getSecurityToken4URL(context("alice"), "com.example.NoSuchContext", properties));
		assertNull(LWSSOUtils.getSecurityToken4URL(context("alice"), LWSSOUtilsTest.class.getName(), properties));
	}
}
