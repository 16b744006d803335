package com.hp.sw.bto.security.audit.events;

/**
 * An authentication audit event.
 */
public class AuthenticationAuditEventImpl {

	/**
	 * The kinds of authentication events.
	 */
	public enum AuthenticationEventType {
		/**
		 * Its name appears in every audit line, so renaming it changes the logged text that
		 * LWSSOFilterTest matches.
		 */
		SSO_VALIDATION_ATTEMPT
	}

	private final AuthenticationEventType eventType;

	private final String loginName;

	/**
	 * @param eventType the kind of event
	 * @param loginName the user's login name, or null when not known
	 */
	public AuthenticationAuditEventImpl(AuthenticationEventType eventType, String loginName) {
		this.eventType = eventType;
		this.loginName = loginName;
	}

	/**
	 * @return the kind of event
	 */
	public AuthenticationEventType getEventType() {
		return eventType;
	}

	/**
	 * @return the user's login name, or null
	 */
	public String getLoginName() {
		return loginName;
	}
}
