package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Settings of a validation chain: its inbound handlers and, for web services,
 * the REST and SOAP URLs and the basic authentication challenge.
 */
public class ValidationConfig {

	private final List<String> inboundHandlers;

	private final Pattern[] restURLs;

	private final Pattern[] soapURLs;

	private final String challenge;

	private final String realm;

	/**
	 * @param inboundHandlers the names of the inbound handlers
	 * @param restURLs the REST URL regular expressions
	 * @param soapURLs the SOAP URL regular expressions
	 * @param challenge the basic authentication challenge, or null
	 * @param realm the basic authentication realm, or null
	 */
	public ValidationConfig(List<String> inboundHandlers, Pattern[] restURLs, Pattern[] soapURLs, String challenge, String realm) {
		// All references are kept as given, not copied. The getters hand back the same arrays, so
		// changes made by either side reach the other.
		this.inboundHandlers = inboundHandlers;
		this.restURLs = restURLs;
		this.soapURLs = soapURLs;
		this.challenge = challenge;
		this.realm = realm;
	}

	/**
	 * @param name an inbound handler name
	 * @return if the chain lists it
	 */
	public boolean isInboundHandler(String name) {
		// Exact, case-sensitive match by equals. A null list throws here.
		return inboundHandlers.contains(name);
	}

	/**
	 * @return the REST URL regular expressions
	 */
	public Pattern[] getRestURLs() {
		return restURLs;
	}

	/**
	 * @return the SOAP URL regular expressions
	 */
	public Pattern[] getSoapURLs() {
		return soapURLs;
	}

	/**
	 * @return the basic authentication challenge, or null
	 */
	public String getChallenge() {
		return challenge;
	}

	/**
	 * @return the basic authentication realm, or null
	 */
	public String getRealm() {
		return realm;
	}
}
