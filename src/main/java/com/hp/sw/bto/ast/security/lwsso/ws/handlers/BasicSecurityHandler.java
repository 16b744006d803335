package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationConfig;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Base of the filter handlers: the LW-SSO inbound check, and the problems it found on this thread.
 */
public abstract class BasicSecurityHandler {

	/** The request parameter that carries an LW-SSO token in a URL. */
	public static final String LWSSO_URL_PARAMETER = "LWMDSSO_NRM";

	/**
	 * The list is kept per thread, so requests running at the same time on different threads never
	 * share it. The next request on the same thread replaces its contents.
	 */
	private static final ThreadLocal<List<String>> validationProblems = new ThreadLocal<List<String>>() {
		@Override
		protected List<String> initialValue() {
			return new ArrayList<String>();
		}
	};

	/**
	 * @return the settings of this handler's chain
	 */
	protected abstract ValidationConfig getSettings();

	/**
	 * The LW-SSO inbound check, when the chain lists LWSSO and the LW-SSO inbound handler is enabled:
	 * the token of the {@value #LWSSO_URL_PARAMETER} parameter, else of the LW-SSO cookie, else of the
	 * LW-SSO header, becomes the request's security context when it reads and validates.
	 * A request with no token is not audited; the reason of a failure goes into the validation problems.
	 * @param httpServletRequest the request
	 */
	protected void validateLWSSOToken(HttpServletRequest httpServletRequest) {
		List<String> problems = getValidationProblems();
		// Cleared before the early returns below, so a skipped check leaves an empty list rather
		// than the previous request's problems on a reused thread.
		problems.clear();
		if (!getSettings().isInboundHandler(Constants.SecurityContextType.LWSSO.name())
				|| !ConfigurationManagerUtils.getInstance().isLwssoInboundHandlerEnabled()) {
			return;
		}
		// Sources are tried in order: the URL parameter first, then the cookie, then the header.
		// The first non-empty token wins.
		String token = httpServletRequest.getParameter(LWSSO_URL_PARAMETER);
		if (token == null) {
			Cookie cookie = LWSSOSecurityContext.getLWSSOCookie(httpServletRequest);
			if (cookie != null) {
				token = cookie.getValue();
				// The empty-token flag is set only when a cookie is present. An empty cookie still
				// lets the header be tried next.
				SecurityContextUtils.setRequestContainEmptyLWSSOToken(httpServletRequest, token == null || token.length() == 0);
			}
		}
		if (token == null || token.length() == 0) {
			token = httpServletRequest.getHeader(LWSSOSecurityContext.LWSSO_COOKIE_KEY);
		}
		if (token == null || token.length() == 0) {
			// With no token anywhere, handleRequest asks for authentication instead of refusing,
			// and this request is not audited.
			SecurityContextUtils.setDoNotAuditSSOFailedRequest(httpServletRequest, true);
			problems.add("The request carries no LW-SSO token");
			return;
		}
		try {
			// A RuntimeException here, including a failed cast, escapes this method;
			// LWSSOWSHttpFilterHandler turns it into a 500.
			LWSSOSecurityContext securityContext = (LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance().createLWSSOSecurityContext(token);
			if (securityContext.validate()) {
				SecurityContextUtils.setSecurityContext(httpServletRequest, securityContext);
			} else {
				// Any token that reads but does not validate is reported as expired, under the
				// user name it carries.
				problems.add("The LW-SSO token of [" + securityContext.getSecurityContextData().getUserName() + "] has expired");
			}
		} catch (SecurityContextCreationException e) {
			problems.add(e.getMessage());
		}
	}

	/**
	 * @return the problems the last check on this thread found
	 */
	public List<String> getValidationProblems() {
		// Returns the live list for this thread, not a copy, so later checks on the thread change
		// what a caller holds.
		return validationProblems.get();
	}

	/**
	 * @param problems validation problems
	 * @return them as one text, null when there are none
	 */
	public static String getValidationProblemsAsString(List<String> problems) {
		if (problems == null || problems.isEmpty()) {
			return null;
		}
		return problems.toString();
	}
}
