package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 * Thrown when a request carries no token and the client should authenticate: the request is answered
 * with 401 and a WWW-AUTHENTICATE challenge.
 */
public class ValidationAuthenticationException extends ValidationException {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent together with the realm in WWW-AUTHENTICATE. For example, Basic and LWSSO give Basic
	 * realm="LWSSO".
	 */
	private final String challenge;

	private final String realm;

	/**
	 * @param challenge the authentication challenge, such as Basic
	 * @param realm the realm
	 */
	public ValidationAuthenticationException(String challenge, String realm) {
		super("The request carries no token; authentication is required");
		this.challenge = challenge;
		this.realm = realm;
	}

	/**
	 * @return the authentication challenge
	 */
	public String getChallenge() {
		return challenge;
	}

	/**
	 * @return the realm
	 */
	public String getRealm() {
		return realm;
	}
}
