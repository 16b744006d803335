package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;
import com.hp.sw.bto.ast.security.lwsso.LWSSOUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets and expires the LW-SSO cookie, for each domain of the request's host that LW-SSO protects.
 */
public class LWSSOMuitiDomainSupport {

	private static final Log logger = LogFactory.getLog(LWSSOMuitiDomainSupport.class);

	/**
	 * Makes a new token of the context, issued by this server, sets it as the LW-SSO cookie and makes the new
	 * context the request's.
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 * @param securityContext the user's context
	 * @param domain the cookie domain; null for each configured domain that the request host lies in
	 * @return false when the token can not be made
	 */
	public static boolean enableSSOInternal(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
			SecurityContext securityContext, String domain) {
		// Sets the issuer on the caller's own context data before creation, so it stays set even
		// when creation fails.
		securityContext.getSecurityContextData().setIssuer(LWSSOInternalUtils.getRequestBase(httpServletRequest));
		LWSSOSecurityContext createdSecurityContext;
		try {
			createdSecurityContext = (LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance()
					.createUILWSSOCreationSecurityContext(securityContext.getSecurityContextData());
		} catch (SecurityContextCreationException e) {
			logger.warn("Can not create the LW-SSO cookie. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e);
			return false;
		}
		for (String cookieDomain : getCookieDomains(httpServletRequest, domain)) {
			// Every matched domain gets the same token. Max age -1 makes a browser-session cookie,
			// dropped when the browser closes.
			httpServletResponse.addCookie(createCookie(createdSecurityContext.getToken(), cookieDomain, -1));
		}
		// Replacing the request's context lets later code in the same request see the new token.
		SecurityContextUtils.setSecurityContext(httpServletRequest, createdSecurityContext);
		SecurityContextUtils.setRequestSetCookie(httpServletRequest, true);
		return true;
	}

	/**
	 * Expires the LW-SSO cookie and removes the context from the request and the session.
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 * @param domain the cookie domain; null for each configured domain that the request host lies in
	 * @return true
	 */
	public static boolean disableSSOInternal(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domain) {
		for (String cookieDomain : getCookieDomains(httpServletRequest, domain)) {
			// Max age 0 tells the browser to delete the cookie. A browser removes a cookie only
			// when its domain and path equal those it was set with. That is why this uses the same
			// domain list, and createCookie the same path "/".
			httpServletResponse.addCookie(createCookie("", cookieDomain, 0));
		}
		SecurityContextUtils.setSecurityContext(httpServletRequest, null);
		// getSession(false) avoids creating a session just to clear it.
		HttpSession session = httpServletRequest.getSession(false);
		if (session != null) {
			SecurityContextUtils.setSecurityContext(session, null);
		}
		return true;
	}

	/**
	 * Logs out of all domains.
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 */
	public static void justLogout(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		disableSSOInternal(httpServletRequest, httpServletResponse, null);
	}

	/**
	 * @param httpServletRequest the request
	 * @return if the request carries an LW-SSO token in its URL
	 */
	public static boolean isMDSSOURL(HttpServletRequest httpServletRequest) {
		return httpServletRequest.getParameter(BasicSecurityHandler.LWSSO_URL_PARAMETER) != null;
	}

	/**
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 * @return if the request has an LW-SSO cookie with a valid token
	 */
	public static boolean isValidLWSSOCookieExist(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		Cookie cookie = LWSSOSecurityContext.getLWSSOCookie(httpServletRequest);
		// The cookie value is passed in URL parameter form, "name=value", to the same check used
		// for tokens in URLs.
		return cookie != null && LWSSOUtils.validateSecurityToken4URL(Constants.SecurityContextType.LWSSO.name(),
				BasicSecurityHandler.LWSSO_URL_PARAMETER + "=" + cookie.getValue()) != null;
	}

	/**
	 * @return the given domain; else each of the domain and the protected domains that the request host lies in;
	 *         else null alone, for a cookie of the host only
	 */
	private static List<String> getCookieDomains(HttpServletRequest httpServletRequest, String domain) {
		List<String> ret = new ArrayList<String>();
		if (domain != null) {
			ret.add(domain);
			return ret;
		}
		LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
		// The host is lower-cased, and each candidate too, so matching ignores case.
		String host = LWSSOInternalUtils.getURLHost(LWSSOInternalUtils.getRequestBase(httpServletRequest)).toLowerCase();
		List<String> candidates = new ArrayList<String>(Arrays.asList(configuration.getProtectedDomains()));
		// The configured domain goes first and may be null. getProtectedDomains never returns
		// null.
		candidates.add(0, configuration.getDomain());
		for (String candidate : candidates) {
			// Null and repeated candidates are skipped.
			if (candidate != null && !ret.contains(candidate)) {
				// A leading dot is ignored for the match but kept in the cookie domain. Example:
				// host "app.eu.example.com" matches ".example.com" and "eu.example.com".
				// "myexample.com" does not match "example.com", since a suffix match needs a dot
				// before it.
				String name = (candidate.startsWith(".") ? candidate.substring(1) : candidate).toLowerCase();
				if (host.equals(name) || host.endsWith("." + name)) {
					ret.add(candidate);
				}
			}
		}
		if (ret.isEmpty()) {
			// When nothing matches, a single null makes one cookie without a Domain attribute,
			// which browsers send back only to the request host.
			ret.add(null);
		}
		return ret;
	}

	private static Cookie createCookie(String value, String domain, int maxAge) {
		Cookie cookie = new Cookie(LWSSOSecurityContext.LWSSO_COOKIE_KEY, value);
		// Path "/" sends the cookie for every path on the host, and lets the expiring cookie
		// replace the one set here.
		cookie.setPath("/");
		// HttpOnly keeps the token out of reach of page scripts.
		cookie.setHttpOnly(true);
		// Read from the configuration for every cookie made, not once.
		cookie.setSecure(ConfigurationManagerUtils.getLWSSOConfiguration().isSecureHTTPCookie());
		cookie.setMaxAge(maxAge);
		if (domain != null) {
			cookie.setDomain(domain);
		}
		return cookie;
	}
}
