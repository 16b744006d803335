package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 * Thrown when the validation itself fails unexpectedly: the request is answered with 500.
 */
public class ValidationErrorException extends ValidationException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 * @param cause the cause
	 */
	public ValidationErrorException(String message, Throwable cause) {
		// The cause is kept so the unexpected failure behind the 500 can still be traced.
		super(message, cause);
	}
}
