package com.hp.sw.bto.ast.security.context;

import java.util.Properties;

/**
 * Makes security contexts and reads them from tokens.
 */
public interface SecurityContextInternalFactory {

	/**
	 * @param securityContextData the user's data
	 * @return an LW-SSO context with a new token of that data
	 * @throws SecurityContextCreationException if the token can not be made
	 */
	SecurityContext createUILWSSOCreationSecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException;

	/**
	 * @param token an LW-SSO token
	 * @return the LW-SSO context the token carries
	 * @throws SecurityContextCreationException if the token can not be read
	 */
	SecurityContext createLWSSOSecurityContext(String token) throws SecurityContextCreationException;

	/**
	 * @param securityContextData the user's data
	 * @return a SAML2 context of that data
	 * @throws SecurityContextCreationException if SAML2 support is disabled
	 */
	SecurityContext createUISAML2SecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException;

	/**
	 * @param token a SAML2 token
	 * @return the SAML2 context the token carries
	 * @throws SecurityContextCreationException if SAML2 support is disabled or the token can not be read
	 */
	SecurityContext createUISAML2SecurityContext(String token) throws SecurityContextCreationException;

	/**
	 * @param name the class name of a {@link CustomSecurityContext}
	 * @param properties handed to its constructor
	 * @return the custom context
	 * @throws SecurityContextCreationException if the class can not be made
	 */
	CustomSecurityContext createCustomSecurityContext(String name, Properties properties) throws SecurityContextCreationException;
}
