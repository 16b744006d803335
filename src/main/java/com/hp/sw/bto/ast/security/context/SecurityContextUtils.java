package com.hp.sw.bto.ast.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The security context and the LW-SSO flags of a request, kept as request attributes,
 * and the security context of a session. A flag is false when its attribute is absent.
 */
public class SecurityContextUtils {

	/**
	 * The prefix keeps these attribute names apart from any other attributes of the request or
	 * session.
	 */
	private static final String PREFIX = "com.hp.sw.bto.ast.security.context.";

	/**
	 * The same name is used for both the request context and the session context. The two scopes
	 * do not share values.
	 */
	private static final String SECURITY_CONTEXT = PREFIX + "SecurityContext";

	private static final String NON_SECURED = PREFIX + "NonSecured";

	private static final String LOGOUT = PREFIX + "Logout";

	private static final String MD_SUPPORT = PREFIX + "MDSupport";

	private static final String VALIDATED = PREFIX + "Validated";

	private static final String DO_NOT_AUDIT = PREFIX + "DoNotAuditSSOFailed";

	private static final String AUTH_HANDLER = PREFIX + "AuthHandler";

	private static final String AUTO_CREATE_HANDLER = PREFIX + "AutoCreateHandler";

	private static final String SET_COOKIE = PREFIX + "SetCookie";

	private static final String EMPTY_TOKEN = PREFIX + "EmptyLWSSOToken";

	private static boolean isFlag(HttpServletRequest request, String name) {
		// An absent attribute, or one that is not Boolean.TRUE, reads as false.
		return Boolean.TRUE.equals(request.getAttribute(name));
	}

	/**
	 * @return the request's security context, or null
	 */
	public static SecurityContext getSecurityContext(HttpServletRequest request) {
		return (SecurityContext) request.getAttribute(SECURITY_CONTEXT);
	}

	/**
	 * @param securityContext the request's security context; null removes it
	 */
	public static void setSecurityContext(HttpServletRequest request, SecurityContext securityContext) {
		// Per the servlet API, a null value removes the attribute.
		request.setAttribute(SECURITY_CONTEXT, securityContext);
	}

	/**
	 * @return the session's security context, or null
	 */
	public static SecurityContext getSecurityContext(HttpSession session) {
		return (SecurityContext) session.getAttribute(SECURITY_CONTEXT);
	}

	/**
	 * @param securityContext the session's security context; null removes it
	 */
	public static void setSecurityContext(HttpSession session, SecurityContext securityContext) {
		// The session context outlives the request and is seen by every later request of that
		// session. Null removes it.
		session.setAttribute(SECURITY_CONTEXT, securityContext);
	}

	/**
	 * @return if the request is to a non-secured URL
	 */
	public static boolean isRequestNonSecured(HttpServletRequest request) {
		return isFlag(request, NON_SECURED);
	}

	public static void setRequestNonSecured(HttpServletRequest request, boolean value) {
		// The boolean is stored boxed. False is stored rather than removed, and it reads the same
		// as an absent attribute.
		request.setAttribute(NON_SECURED, value);
	}

	/**
	 * @return if the request is to a logout URL
	 */
	public static boolean isLogoutRequest(HttpServletRequest request) {
		return isFlag(request, LOGOUT);
	}

	public static void setLogoutRequest(HttpServletRequest request, boolean value) {
		request.setAttribute(LOGOUT, value);
	}

	/**
	 * @return if multi domain support takes care of the request
	 */
	public static boolean isRequestMDSupport(HttpServletRequest request) {
		return isFlag(request, MD_SUPPORT);
	}

	public static void setRequestMDSupport(HttpServletRequest request, boolean value) {
		request.setAttribute(MD_SUPPORT, value);
	}

	/**
	 * @return if the request's token passed validation
	 */
	public static boolean isRequestValidated(HttpServletRequest request) {
		return isFlag(request, VALIDATED);
	}

	public static void setRequestValidated(HttpServletRequest request, boolean value) {
		request.setAttribute(VALIDATED, value);
	}

	/**
	 * @return if a failed validation of the request is not audited (it carried no token)
	 */
	public static boolean isDoNotAuditSSOFailedRequest(HttpServletRequest request) {
		return isFlag(request, DO_NOT_AUDIT);
	}

	public static void setDoNotAuditSSOFailedRequest(HttpServletRequest request, boolean value) {
		request.setAttribute(DO_NOT_AUDIT, value);
	}

	/**
	 * @return if an authentication handler carries the request
	 */
	public static boolean isAuthHandlerRequest(HttpServletRequest request) {
		return isFlag(request, AUTH_HANDLER);
	}

	/**
	 * @return if an auto create handler takes part in the request
	 */
	public static boolean isAutoCreateHandlerRequest(HttpServletRequest request) {
		return isFlag(request, AUTO_CREATE_HANDLER);
	}

	/**
	 * @return if an LW-SSO cookie was set on the response
	 */
	public static boolean isRequestSetCookie(HttpServletRequest request) {
		return isFlag(request, SET_COOKIE);
	}

	public static void setRequestSetCookie(HttpServletRequest request, boolean value) {
		request.setAttribute(SET_COOKIE, value);
	}

	/**
	 * @return if the request's LW-SSO cookie is empty
	 */
	public static boolean isRequestContainEmptyLWSSOToken(HttpServletRequest request) {
		return isFlag(request, EMPTY_TOKEN);
	}

	public static void setRequestContainEmptyLWSSOToken(HttpServletRequest request, boolean value) {
		request.setAttribute(EMPTY_TOKEN, value);
	}
}
