package com.hp.sw.bto.ast.security.lwsso.conf;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton that loads an LW-SSO configuration from a properties file, a stream or a string.
 */
public class LWSSOConfigurationParser {

	private static final Log logger = LogFactory.getLog(LWSSOConfigurationParser.class);

	/** The classpath resource of the default configuration. */
	public static final String DEFAULT_CONFIGURATION = "lwssofmconf.properties";

	private static final LWSSOConfigurationParser instance = new LWSSOConfigurationParser();

	/**
	 * Volatile so readers without the lock see a fully built configuration.
	 */
	private volatile LWSSOConfigurationParserImpl configuration;

	/**
	 * @return the singleton
	 */
	public static LWSSOConfigurationParser getInstance() {
		return instance;
	}

	protected LWSSOConfigurationParser() {
	}

	/**
	 * Loads the default configuration, unless a configuration is loaded.
	 * @throws LWSSOConfigurationException if it can not be loaded
	 */
	public synchronized void init() {
		// Checked under the lock, so concurrent init calls load only once.
		if (!isInitialized()) {
			reload();
		}
	}

	/**
	 * Loads a configuration file, unless a configuration is loaded.
	 * @param fileName the properties file
	 * @throws FileNotFoundException if the file does not exist
	 */
	public synchronized void init(String fileName) throws FileNotFoundException {
		if (!isInitialized()) {
			reload(fileName);
		}
	}

	/**
	 * Loads a configuration from a stream, unless a configuration is loaded.
	 * @param inputStream the configuration in properties format
	 */
	public synchronized void init(InputStream inputStream) {
		if (!isInitialized()) {
			reload(inputStream);
		}
	}

	/**
	 * Loads a configuration from a string, unless a configuration is loaded.
	 * @param theWholeConfiguration the configuration in properties format
	 */
	public synchronized void initFromString(String theWholeConfiguration) {
		if (!isInitialized()) {
			reloadFromString(theWholeConfiguration);
		}
	}

	/**
	 * Loads the default configuration, the classpath resource {@value #DEFAULT_CONFIGURATION}.
	 */
	public synchronized void reload() {
		// Looked up through this class's class loader, so the resource must be visible to it.
		InputStream in = LWSSOConfigurationParser.class.getClassLoader().getResourceAsStream(DEFAULT_CONFIGURATION);
		if (in == null) {
			throw new LWSSOConfigurationException("Can not find [" + DEFAULT_CONFIGURATION + "] in the classpath.");
		}
		// No file name, so the init string of this configuration can not be persisted.
		load(in, null);
	}

	/**
	 * Loads a configuration file.
	 * @param fileName the properties file
	 * @throws FileNotFoundException if the file does not exist
	 */
	public synchronized void reload(String fileName) throws FileNotFoundException {
		// Only this overload keeps the file name that setInitStringAndPersistAndRecreateCrypto
		// writes back to.
		load(new FileInputStream(fileName), fileName);
	}

	/**
	 * Loads a configuration from a stream.
	 * @param inputStream the configuration in properties format
	 */
	public synchronized void reload(InputStream inputStream) {
		load(inputStream, null);
	}

	/**
	 * Loads a configuration from a string.
	 * @param theWholeConfiguration the configuration in properties format
	 */
	public synchronized void reloadFromString(String theWholeConfiguration) {
		load(new StringReader(theWholeConfiguration), null);
	}

	private void load(InputStream in, String fileName) {
		Properties properties = new Properties();
		try {
			try {
				// Properties.load(InputStream) reads ISO 8859-1; the string form reads characters
				// as given.
				properties.load(in);
			} finally {
				// The stream is closed even when reading fails.
				in.close();
			}
		} catch (IOException e) {
			throw new LWSSOConfigurationException("Can not read the LW-SSO configuration", e);
		}
		load(properties, fileName);
	}

	private void load(Reader in, String fileName) {
		Properties properties = new Properties();
		try {
			properties.load(in);
		} catch (IOException e) {
			throw new LWSSOConfigurationException("Can not read the LW-SSO configuration", e);
		}
		load(properties, fileName);
	}

	private void load(Properties properties, String fileName) {
		// An init string from LWSSOContextConfig replaces the one in the file. It is written into
		// the properties, so the configuration string and the persisted file show it.
		if (LWSSOContextConfig.getInitString() != null) {
			properties.setProperty("initString", LWSSOContextConfig.getInitString());
		}
		// The field is replaced only after the new configuration is fully built; if construction
		// throws, the previous one stays active.
		configuration = createConfiguration(properties, fileName);
		if (logger.isDebugEnabled()) {
			logger.debug("LW-SSO configuration loaded from [" + (fileName != null ? fileName : "a stream") + "].");
		}
	}

	/**
	 * @param properties the loaded properties
	 * @param fileName the file they came from, or null
	 * @return the configuration that reads them
	 */
	protected LWSSOConfigurationParserImpl createConfiguration(Properties properties, String fileName) {
		return new LWSSOConfigurationParserImpl(properties);
	}

	/**
	 * @return if a configuration is loaded
	 */
	public boolean isInitialized() {
		return configuration != null;
	}

	/**
	 * @return the loaded configuration, null before a load
	 */
	public LWSSOConfigurationParserImpl getConfiguration() {
		return configuration;
	}

	/**
	 * @return the current configuration as properties text, null before a load
	 */
	public String getConfigurationString() {
		// The field is read once, so a concurrent reload can not switch it between the null check
		// and the store.
		LWSSOConfigurationParserImpl current = configuration;
		if (current == null) {
			return null;
		}
		StringWriter writer = new StringWriter();
		try {
			// The text holds every property, including the init string and any passwords present.
			current.properties.store(writer, null);
		} catch (IOException e) {
			throw new LWSSOConfigurationException("Can not write the LW-SSO configuration", e);
		}
		return writer.toString();
	}
}
