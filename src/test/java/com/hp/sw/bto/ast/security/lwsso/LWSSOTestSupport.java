package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationParser;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletContext;

/**
 * Starts LW-SSO anew in the test JVM, as a web application starts it.
 */
public class LWSSOTestSupport {

	/** A configuration with LW-SSO checking the UI and the web services. */
	public static final String CONFIGURATION = "enabled=true\n"
			+ "initString=a-test-init-string-that-all-servers-share\n"
			+ "webui.validation=LWSSO\n"
			+ "webservice.validation=LWSSO\n";

	/**
	 * Forgets any loaded configuration, as a new JVM would.
	 */
	public static void reset() throws Exception {
		// Both objects are cleared through the parser's field. For the manager this works only if
		// it is an instance of the parser class; otherwise Field.set throws
		// IllegalArgumentException.
		Field field = LWSSOConfigurationParser.class.getDeclaredField("configuration");
		field.setAccessible(true);
		field.set(LWSSOConfigurationParser.getInstance(), null);
		field.set(LWSSOConfigurationManager.getInstance(), null);
		// The init string is cleared too, so a later start gets none of an earlier start's
		// initString.
		LWSSOContextConfig.setInitString(null);
	}

	/**
	 * @param configuration the configuration text
	 * @return a file that holds it
	 */
	public static File write(String configuration) throws Exception {
		File file = File.createTempFile("lwssofmconf", ".properties");
		file.deleteOnExit();
		// Characters outside ISO-8859-1 are written as '?'.
		Files.write(file.toPath(), configuration.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/**
	 * Starts LW-SSO anew: the context listener loads the given configuration from a file.
	 * @param configuration the configuration text
	 * @return the file it was loaded from
	 */
	public static File start(String configuration) throws Exception {
		// Reset first so the listener loads this configuration in place of whatever an earlier
		// test left loaded.
		reset();
		File file = write(configuration);
		MockServletContext servletContext = new MockServletContext();
		// The listener finds the configuration file through this init parameter.
		servletContext.addInitParameter(LWSSOContextListener.paramName, file.getPath());
		new LWSSOContextListener().contextInitialized(new ServletContextEvent(servletContext));
		return file;
	}
}
