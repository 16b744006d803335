package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.Constants;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Puts a validated security context where the application reads it: on the request and in the session.
 */
public class SecurityContextPopulatorDecorator {

	/**
	 * Puts the context on the request, and in the session: a new one when enforceSessionCreation is set,
	 * else only an existing one.
	 * @param securityContext the validated context
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 */
	public static void populateSecurityContext(SecurityContext securityContext, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		// The request always gets the context, so the rest of this request sees it even when no
		// session exists.
		SecurityContextUtils.setSecurityContext(httpServletRequest, securityContext);
		// getSession(false) returns null when the request has no session, so without enforced
		// session creation the context lives only on the request.
		HttpSession session = httpServletRequest.getSession(ConfigurationManagerUtils.getInstance().isEnforceSessionCreation());
		if (session != null) {
			SecurityContextUtils.setSecurityContext(session, securityContext);
		}
	}

	/**
	 * @param httpServletRequest the request
	 * @return a new context read from the request's LW-SSO cookie or header, null when there is none or it is not valid
	 */
	public static SecurityContext getNewSecurityContext(HttpServletRequest httpServletRequest) {
		Cookie cookie = LWSSOSecurityContext.getLWSSOCookie(httpServletRequest);
		// The cookie wins; the header, named like the cookie, is read only when no cookie is sent.
		String token = cookie != null ? cookie.getValue() : httpServletRequest.getHeader(LWSSOSecurityContext.LWSSO_COOKIE_KEY);
		if (token == null) {
			return null;
		}
		// The token is wrapped as a query pair, parameter=token. A token made by encryptToken
		// holds no '=', so the pair then has exactly one.
		return LWSSOUtils.validateSecurityToken4URL(Constants.SecurityContextType.LWSSO.name(), BasicSecurityHandler.LWSSO_URL_PARAMETER + "=" + token);
	}
}
