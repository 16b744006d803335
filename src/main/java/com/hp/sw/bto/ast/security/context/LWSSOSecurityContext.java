package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * A security context carried by an LW-SSO token.
 */
public class LWSSOSecurityContext extends SecurityContext {

	/** The name of the LW-SSO cookie and header. */
	public static final String LWSSO_COOKIE_KEY = "LWSSO_COOKIE_KEY";

	private final String token;

	/**
	 * @param securityContextData the user's data
	 * @param token the LW-SSO token of that data
	 */
	public LWSSOSecurityContext(SecurityContextData securityContextData, String token) {
		super(securityContextData);
		this.token = token;
	}

	/**
	 * @return the LW-SSO token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the base URL of the server that issued the token
	 */
	public String getCookieIssuer() {
		return getSecurityContextData().getIssuer();
	}

	/**
	 * @return true while the token is within its expiration period and its global timeout
	 */
	public boolean validate() {
		SecurityContextData data = getSecurityContextData();
		long now = System.currentTimeMillis();
		// The expiration period is in minutes from creation. A token created at t with 30 minutes
		// is valid until t + 1,800,000 ms, that instant excluded.
		long expiration = data.getCreationTime() + ConfigurationManagerUtils.getLWSSOConfiguration().getExpirationPeriod() * 60000L;
		// A null global timeout sets no second limit. Non-numeric text throws
		// NumberFormatException.
		return now < expiration && (data.getGlobalTimeout() == null || now < Long.parseLong(data.getGlobalTimeout()));
	}

	/**
	 * @param httpServletRequest the request
	 * @return the request's LW-SSO cookie, or null
	 */
	public static Cookie getLWSSOCookie(HttpServletRequest httpServletRequest) {
		Cookie[] cookies = httpServletRequest.getCookies();
		// getCookies returns null when the request has no cookies. If several cookies carry the
		// name, the first one wins.
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (LWSSO_COOKIE_KEY.equals(cookie.getName())) {
					return cookie;
				}
			}
		}
		return null;
	}

	/**
	 * @param httpServletRequest the request
	 * @return if the request has an LW-SSO cookie
	 */
	public static boolean isLWSSOCookieExist(HttpServletRequest httpServletRequest) {
		return getLWSSOCookie(httpServletRequest) != null;
	}
}
