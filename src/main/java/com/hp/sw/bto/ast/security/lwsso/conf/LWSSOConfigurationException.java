package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Thrown when the LW-SSO configuration can not be loaded or used.
 */
public class LWSSOConfigurationException extends RuntimeException {

	/**
	 * Unchecked, so load and crypto failures reach callers without a throws clause.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public LWSSOConfigurationException(String message) {
		super(message);
	}

	/**
	 * @param message what went wrong
	 * @param cause the cause
	 */
	public LWSSOConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
