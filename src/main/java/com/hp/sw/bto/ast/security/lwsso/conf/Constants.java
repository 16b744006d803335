/*
 * Names and enum values shared by the LWSSO security configuration: two basic-authentication keys,
 * the kinds of security context and the creation mode.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public class Constants {
	public static final String BASIC_AUTH_CHALLENGE_NAME = "basicAuthenticationChallenge";
	public static final String BASIC_AUTH_REALM_NAME = "basicAuthenticationRealm";

	public enum SecurityContextType {
		NONE, LWSSO, IDM, BA, SAML2, CUSTOM
	};

	/**
	 * defines different modes used for LWSSO creation
	 * 
	 */
	public enum LWSSOMode {
		PRODUCTION,
		DEMO;

		/**
		 * Overloads rather than overrides Object.equals, comparing the constant's exact name, so
		 * "DEMO" matches but "demo" does not.
		 */
		public boolean equals(String value) {
			return this.name().equals(value);
		}
	};

}
