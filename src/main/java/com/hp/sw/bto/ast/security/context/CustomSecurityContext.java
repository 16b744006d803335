package com.hp.sw.bto.ast.security.context;

/**
 * A security context of the application's own kind. The subclass has a public constructor that takes
 * the {@link java.util.Properties} given to LWSSOUtils.getSecurityToken4URL.
 */
public abstract class CustomSecurityContext extends SecurityContext {

	/**
	 * @param securityContextData the user's data, or null
	 */
	protected CustomSecurityContext(SecurityContextData securityContextData) {
		// Subclasses pass their own data here, but the factory still needs their public
		// constructor that takes Properties.
		super(securityContextData);
	}

	/**
	 * @return the token of this context
	 */
	public abstract String getToken();
}
