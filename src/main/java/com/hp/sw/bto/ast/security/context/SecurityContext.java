package com.hp.sw.bto.ast.security.context;

/**
 * The identity of the current user, as carried by a token.
 */
public abstract class SecurityContext {

	/**
	 * The data may be null; toString handles that case.
	 */
	private final SecurityContextData securityContextData;

	/** The context made for this one, linked by LWSSOInternalUtils.setIdmContext. */
	private SecurityContext linkedSecurityContext;

	/**
	 * @param securityContextData the user's data
	 */
	protected SecurityContext(SecurityContextData securityContextData) {
		this.securityContextData = securityContextData;
	}

	/**
	 * @return the user's data
	 */
	public SecurityContextData getSecurityContextData() {
		return securityContextData;
	}

	/**
	 * @return the linked context, or null
	 */
	public SecurityContext getLinkedSecurityContext() {
		return linkedSecurityContext;
	}

	/**
	 * @param linkedSecurityContext the context to link to this one
	 */
	public void setLinkedSecurityContext(SecurityContext linkedSecurityContext) {
		this.linkedSecurityContext = linkedSecurityContext;
	}

	@Override
	public String toString() {
		// Only the class name and user name are shown, never a token.
		return getClass().getSimpleName() + "[user=" + (securityContextData != null ? securityContextData.getUserName() : null) + "]";
	}
}
