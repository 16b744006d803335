package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationConfig;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationAuthenticationException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationErrorException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks the requests to REST web services.
 */
public class LWSSOWSHttpFilterHandler extends BasicSecurityHandler {

	@Override
	protected ValidationConfig getSettings() {
		return WSInvocationManager.getInstance().getSettings();
	}

	/**
	 * Checks the request's token. On a secured request, a token that fails is refused, and no token
	 * asks for authentication when a challenge is configured.
	 * @param httpServletRequest the request
	 * @param httpServletResponse the response
	 * @throws ValidationAuthenticationException no token, and a challenge is configured (401)
	 * @throws ValidationErrorException the check failed unexpectedly (500)
	 * @throws ValidationException the token failed (403)
	 */
	public void handleRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ValidationException {
		try {
			validateLWSSOToken(httpServletRequest);
		} catch (RuntimeException e) {
			// Runtime failures of the check become a 500. A checked
			// SecurityContextCreationException was already turned into a validation problem.
			throw new ValidationErrorException("Can not validate the request", e);
		}
		// Only a secured request that got no security context is judged. A non-secured request
		// passes even with a bad token.
		if (SecurityContextUtils.getSecurityContext(httpServletRequest) == null && !SecurityContextUtils.isRequestNonSecured(httpServletRequest)) {
			if (SecurityContextUtils.isDoNotAuditSSOFailedRequest(httpServletRequest)) {
				// With no token and no challenge configured, nothing is thrown and the request
				// goes on unauthenticated.
				if (getSettings().getChallenge() != null) {
					throw new ValidationAuthenticationException(getSettings().getChallenge(), getSettings().getRealm());
				}
			} else if (!getValidationProblems().isEmpty()) {
				// The problems come from this thread's call just above, which cleared the list
				// first.
				throw new ValidationException(getValidationProblemsAsString(getValidationProblems()));
			}
		}
	}
}
