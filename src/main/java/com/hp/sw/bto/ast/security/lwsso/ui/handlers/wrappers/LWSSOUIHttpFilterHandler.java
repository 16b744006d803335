package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationConfig;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationErrorException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks the requests to the web UI.
 */
public class LWSSOUIHttpFilterHandler extends BasicSecurityHandler {

	@Override
	protected ValidationConfig getSettings() {
		return UIInvocationManager.getInstance().getSettings();
	}

	/**
	 * Expires the LW-SSO cookie on a logout request; else checks the request's token and marks
	 * the request validated when it passed.
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 * @throws ValidationErrorException the check failed unexpectedly
	 */
	public void handleRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ValidationException {
		try {
			// Logout is checked before the token, so the cookie is expired even when the token
			// would fail validation.
			if (SecurityContextUtils.isLogoutRequest(httpServletRequest)) {
				// Any problems recorded so far are dropped before the logout returns.
				getValidationProblems().clear();
				LWSSOMuitiDomainSupport.disableSSOInternal(httpServletRequest, httpServletResponse, null);
				return;
			}
			validateLWSSOToken(httpServletRequest);
			// The request is marked validated only when the token check left a security context on
			// it.
			if (SecurityContextUtils.getSecurityContext(httpServletRequest) != null) {
				SecurityContextUtils.setRequestValidated(httpServletRequest, true);
			}
		} catch (RuntimeException e) {
			throw new ValidationErrorException("Can not validate the request", e);
		}
	}
}
