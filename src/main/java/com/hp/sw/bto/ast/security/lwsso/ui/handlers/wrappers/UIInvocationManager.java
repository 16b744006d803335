package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import com.hp.sw.bto.ast.security.lwsso.conf.ValidationConfig;

/**
 * Keeps the settings of the UI chain.
 */
public class UIInvocationManager {

	private static final UIInvocationManager instance = new UIInvocationManager();

	/**
	 * Null until init is called; handlers reading earlier get null. volatile makes a value set at
	 * start-up visible to request threads.
	 */
	private volatile ValidationConfig settings;

	/**
	 * @return the singleton
	 */
	public static UIInvocationManager getInstance() {
		return instance;
	}

	private UIInvocationManager() {
	}

	/**
	 * @param settings the settings of the UI chain
	 */
	public void init(ValidationConfig settings) {
		this.settings = settings;
	}

	/**
	 * @return the settings of the UI chain
	 */
	public ValidationConfig getSettings() {
		return settings;
	}
}
