package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * A URL regular expression with the request parameters that must also match.
 */
public class PatternParameters {

	private final Pattern pattern;

	private final Map<String, String> parameters;

	/**
	 * @param pattern the URL regular expression
	 * @param parameters request parameter names and their values
	 */
	public PatternParameters(Pattern pattern, Map<String, String> parameters) {
		this.pattern = pattern;
		// Keeps the map passed in, not a copy. Later changes to it show through getParameters.
		this.parameters = parameters;
	}

	/**
	 * @return the URL regular expression
	 */
	public Pattern getPattern() {
		return pattern;
	}

	/**
	 * @return request parameter names and their values
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}
}
