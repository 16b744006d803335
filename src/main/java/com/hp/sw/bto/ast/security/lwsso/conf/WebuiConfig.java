package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Settings of the web UI.
 */
public class WebuiConfig {

	private final ValidationConfig validation;

	/**
	 * @param validation the settings of the UI chain
	 */
	public WebuiConfig(ValidationConfig validation) {
		// Stores the reference as given; nothing here rejects null.
		this.validation = validation;
	}

	/**
	 * @return the settings of the UI chain
	 */
	public ValidationConfig getValidation() {
		return validation;
	}
}
