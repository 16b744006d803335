package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.security.lwsso.conf.ValidationConfig;

/**
 * Keeps the settings of the web service chain.
 */
public class WSInvocationManager {

	private static final WSInvocationManager instance = new WSInvocationManager();

	/**
	 * Volatile, so settings given to init on one thread are seen by request threads without
	 * locking.
	 */
	private volatile ValidationConfig settings;

	/**
	 * @return the singleton
	 */
	public static WSInvocationManager getInstance() {
		return instance;
	}

	private WSInvocationManager() {
	}

	/**
	 * @param settings the settings of the web service chain
	 */
	public void init(ValidationConfig settings) {
		this.settings = settings;
	}

	/**
	 * @return the settings of the web service chain
	 */
	public ValidationConfig getSettings() {
		// Null until init runs. A check before then fails with a NullPointerException, which
		// handleRequest reports as 500.
		return settings;
	}
}
