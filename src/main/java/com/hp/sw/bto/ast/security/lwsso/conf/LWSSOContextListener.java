package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;

import java.io.FileNotFoundException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the LWSSO configuration when the web application starts, from the file named by the
 * paramName init parameter or else from the default location.
 */
public class LWSSOContextListener implements ServletContextListener  {
	
	private static final Log logger = LogFactory.getLog(LWSSOContextListener.class);
	
	/**
	 * Parameter name to indicate that the configuration shall be loaded from a file prompted in the value of this parameter.
	 */
	public static final String paramName = "com.hp.sw.bto.ast.security.lwsso.conf.fileLocation";
	
	/**
	 * Parameter name to force loading of the configuration.
	 */
	public static final String forceLoadingParamName = "lwsso.conf.forceLoadingOfConfiguration";

	
	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent context) {
		
		
	}

	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent context) {
		// Null when the init parameter is not set, which selects the default location below.
		String configFileLocation = context.getServletContext().getInitParameter(paramName);
		
		loadConfFile(configFileLocation);
	}

	/**
	 * Try to load the configurations form Configuration manager
	 * If it wasn't already done then it would initialize it
	 * 
	 * @param configFileLocation
	 */
	public static void loadConfFile(final String configFileLocation) {
		if(logger.isDebugEnabled()) {
			logger.debug("loadConfFile(String) - start, configFileLocation [" + configFileLocation + "].");
		}

		ConfigurationManagerUtils securityConfUtils = ConfigurationManagerUtils.getInstance();
		// Skipped when the utils report being initialized already, so the given location is then
		// not used.
		if(!securityConfUtils.isInitialized()) {
			try {
				if(configFileLocation != null) {
					logger.info("initializing LWSSO from file [" + configFileLocation + "].");
					try {
						securityConfUtils.init(configFileLocation);
					} catch (FileNotFoundException e) {
						// Only a missing file falls back to the default location; any other
						// failure goes to the outer handler.
						logger.warn("Can not load LWSSO configuration from file: " + configFileLocation, e);
						logger.info("initializing LWSSO from default LWSSO configuration location");
						securityConfUtils.init();
					}
				}
				else
					
				{
					logger.info("initializing LWSSO from default LWSSO configuration location");
					securityConfUtils.init();
				}
				
			}
			catch (Exception e) {
				// Logged, not rethrown, so the web application still starts when LWSSO cannot be
				// initialized.
				logger.error("Can not init LWSSO.", e);
			}
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("loadConfFile(String) - end");
		}
	}

}
