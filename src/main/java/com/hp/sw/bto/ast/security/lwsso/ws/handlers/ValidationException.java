package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 * Thrown when a request fails its validation: it is answered with 403.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message why the request failed
	 */
	public ValidationException(String message) {
		// For a failed token this is the problems list as one text, for example "[The request
		// carries no LW-SSO token]".
		super(message);
	}

	/**
	 * @param message why the request failed
	 * @param cause the cause
	 */
	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
