package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Holds an init string that configurations loaded after it use in place of their own.
 */
public class LWSSOContextConfig {

	/**
	 * volatile, so a value set in one thread is seen by threads that load configurations
	 * afterwards.
	 */
	private static volatile String initString;

	/**
	 * @param initStringParam the init string of the configurations loaded from now on
	 */
	public static void setInitString(String initStringParam) {
		initString = initStringParam;
	}

	/**
	 * @return the init string set, or null
	 */
	public static String getInitString() {
		return initString;
	}
}
