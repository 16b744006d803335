package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.PatternParameters;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.WSInvocationManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helpers of LW-SSO: request URLs, token times and logging.
 */
public class LWSSOInternalUtils {

	private static final Log logger = LogFactory.getLog(LWSSOInternalUtils.class);

	/**
	 * @param httpServletRequest the request, or null
	 * @return the method, URL and remote address of the request, for the log
	 */
	public static String getRequestInfo4Log(HttpServletRequest httpServletRequest) {
		// A null request gives null rather than text, so callers can pass the result straight to
		// the log.
		if (httpServletRequest == null) {
			return null;
		}
		return httpServletRequest.getMethod() + " " + httpServletRequest.getRequestURL() + " from " + httpServletRequest.getRemoteAddr();
	}

	/**
	 * @return the global timeout of a token made now: now + expirationPeriod, as epoch milliseconds text
	 */
	public static String getTokenGlobalTimeout() {
		// expirationPeriod is in minutes. The long literal keeps the product from overflowing int.
		// For example, 30 minutes adds 1,800,000 ms.
		return String.valueOf(System.currentTimeMillis() + ConfigurationManagerUtils.getLWSSOConfiguration().getExpirationPeriod() * 60000L);
	}

	/**
	 * Stamps the creation time of the data.
	 * @param securityContextData the data a token is about to be made of
	 */
	public static void signSecurityContext(SecurityContextData securityContextData) {
		// This overwrites the time set when the data was constructed, so expiry counts from when
		// the token is made.
		securityContextData.setCreationTime(System.currentTimeMillis());
	}

	/**
	 * @param url a URL, or null
	 * @return its host, "" when null or not a URL
	 */
	public static String getURLHost(String url) {
		if (url == null) {
			return "";
		}
		// A URL with an unknown or missing protocol throws MalformedURLException and also gives
		// "", the same as null.
		try {
			return new URL(url).getHost();
		} catch (MalformedURLException e) {
			return "";
		}
	}

	/**
	 * @param httpServletRequest the request
	 * @return the request's URL without its query, as its client sees it
	 */
	public static String getRequestURL(HttpServletRequest httpServletRequest) {
		// getRequestURI excludes the query string, so URL patterns are matched without it.
		return getServerBase(httpServletRequest) + httpServletRequest.getRequestURI();
	}

	/**
	 * @param httpServletRequest the request
	 * @return scheme://host:port/context of the request, as its client sees it
	 */
	public static String getRequestBase(HttpServletRequest httpServletRequest) {
		return getServerBase(httpServletRequest) + httpServletRequest.getContextPath();
	}

	/**
	 * @return scheme://host:port, or the fullServerURL when the request comes through a configured reverse proxy
	 */
	private static String getServerBase(HttpServletRequest httpServletRequest) {
		LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
		String fullServerURL = configuration.getFullServerURL();
		// fullServerURL is used only when the request arrives directly from a listed proxy IP.
		// Every other request uses its own scheme, host and port.
		if (configuration.isReverseProxyEnabled() && fullServerURL != null
				&& Arrays.asList(configuration.getReverseProxyIPs()).contains(httpServletRequest.getRemoteAddr())) {
			// One trailing slash is dropped because the path appended to it already starts with
			// '/'.
			return fullServerURL.endsWith("/") ? fullServerURL.substring(0, fullServerURL.length() - 1) : fullServerURL;
		}
		// The port is always written, even a default one such as 443.
		return httpServletRequest.getScheme() + "://" + httpServletRequest.getServerName() + ":" + httpServletRequest.getServerPort();
	}

	/**
	 * @return if the request URL matches one of {@code webservice.restURLs}
	 */
	public static boolean isRestWebService(HttpServletRequest httpServletRequest) {
		return matches(WSInvocationManager.getInstance().getSettings().getRestURLs(), getRequestURL(httpServletRequest));
	}

	/**
	 * @return if the request URL matches one of {@code webservice.soapURLs}
	 */
	public static boolean isSoapWebService(HttpServletRequest httpServletRequest) {
		return matches(WSInvocationManager.getInstance().getSettings().getSoapURLs(), getRequestURL(httpServletRequest));
	}

	private static boolean matches(Pattern[] patterns, String url) {
		for (Pattern pattern : patterns) {
			// matches() needs the whole URL to match, not just a part of it. An empty array gives
			// false.
			if (pattern.matcher(url).matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param patterns URL regular expressions with their required request parameters
	 * @param httpServletRequest the request
	 * @return if the request URL matches one of them, with all its parameters
	 */
	public static boolean containUrl(PatternParameters[] patterns, HttpServletRequest httpServletRequest) {
		String url = getRequestURL(httpServletRequest);
		for (PatternParameters pattern : patterns) {
			// The first pattern that matches together with all of its own parameters decides the
			// result. Parameters of the other patterns are not needed.
			if (pattern.getPattern().matcher(url).matches() && containParameters(pattern.getParameters(), httpServletRequest)) {
				return true;
			}
		}
		return false;
	}

	private static boolean containParameters(Map<String, String> parameters, HttpServletRequest httpServletRequest) {
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			// Each listed parameter must exactly equal the request's first value for that name. A
			// missing parameter gives null and fails. An empty map passes.
			if (!parameter.getValue().equals(httpServletRequest.getParameter(parameter.getKey()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Links a context to the context created for it.
	 * @param originalSecurityContext the context
	 * @param createdSecurityContext the context created for it
	 */
	public static void setIdmContext(SecurityContext originalSecurityContext, SecurityContext createdSecurityContext) {
		originalSecurityContext.setLinkedSecurityContext(createdSecurityContext);
	}

	/**
	 * Logs the current stack, at debug level only.
	 * @param caller the object called
	 */
	public static void logCallingStack(Object caller) {
		if (logger.isDebugEnabled()) {
			// The Throwable is never thrown; it only carries the current stack into the log.
			logger.debug("Called on [" + caller + "].", new Throwable("calling stack"));
		}
	}
}
