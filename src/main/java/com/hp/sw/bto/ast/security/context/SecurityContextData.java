package com.hp.sw.bto.ast.security.context;

/**
 * The data of a security context: the user, when its token was made, its global timeout and its issuer.
 */
public class SecurityContextData {

	private final String userName;

	/**
	 * This defaults to construction time. signSecurityContext and the LW-SSO token reader
	 * overwrite it.
	 */
	private long creationTime = System.currentTimeMillis();

	/**
	 * This holds epoch milliseconds as text and is compared by LWSSOSecurityContext.validate; null
	 * means there is no global timeout. In an LW-SSO token an empty value reads back as null.
	 */
	private String globalTimeout;

	private String issuer;

	/**
	 * @param userName the user's login name
	 */
	public SecurityContextData(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the user's login name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the creation time, in epoch milliseconds
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime the creation time, in epoch milliseconds
	 */
	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return the global timeout as epoch milliseconds text, or null
	 */
	public String getGlobalTimeout() {
		return globalTimeout;
	}

	/**
	 * @param globalTimeout the global timeout as epoch milliseconds text, or null
	 */
	public void setGlobalTimeout(String globalTimeout) {
		this.globalTimeout = globalTimeout;
	}

	/**
	 * @return the base URL of the server that made the token, or null
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer the base URL of the server that made the token
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
}
