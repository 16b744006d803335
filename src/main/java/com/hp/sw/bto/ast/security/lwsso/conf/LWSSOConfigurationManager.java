package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.Properties;

/**
 * Singleton that loads the active LW-SSO configuration, remembering the file it came from.
 */
public class LWSSOConfigurationManager extends LWSSOConfigurationParser {

	/**
	 * A separate singleton from LWSSOConfigurationParser.getInstance(); configurations loaded
	 * through this one are LWSSOConfigurationImpl.
	 */
	private static final LWSSOConfigurationManager instance = new LWSSOConfigurationManager();

	/**
	 * @return the singleton
	 */
	public static LWSSOConfigurationManager getInstance() {
		return instance;
	}

	protected LWSSOConfigurationManager() {
	}

	@Override
	protected LWSSOConfigurationParserImpl createConfiguration(Properties properties, String fileName) {
		// Every load builds a full configuration with handler chains and keys, and keeps the file
		// name for persisting.
		return new LWSSOConfigurationImpl(properties, fileName);
	}

	@Override
	public LWSSOConfigurationImpl getConfiguration() {
		// The cast holds because the field is set only through createConfiguration.
		return (LWSSOConfigurationImpl) super.getConfiguration();
	}
}
