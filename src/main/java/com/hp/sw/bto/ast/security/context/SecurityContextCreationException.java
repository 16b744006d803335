package com.hp.sw.bto.ast.security.context;

/**
 * Thrown when a security context or its token can not be made or read.
 */
public class SecurityContextCreationException extends Exception {

	/**
	 * This is fixed so that serialized instances stay readable as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public SecurityContextCreationException(String message) {
		super(message);
	}

	/**
	 * @param message what went wrong
	 * @param cause the cause
	 */
	public SecurityContextCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
