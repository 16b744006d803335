/*
 * Writes each authentication audit event through a single shared instance, as one INFO line on a
 * commons-logging logger named after this class.
 */
package com.hp.sw.bto.security.audit;

import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes one INFO line a security audit event to its log.
 */
public class AuditServiceImpl implements AuditService {

	private static final Log logger = LogFactory.getLog(AuditServiceImpl.class);

	private static final AuditServiceImpl instance = new AuditServiceImpl();

	/**
	 * @return the singleton
	 */
	public static AuditServiceImpl getInstance() {
		return instance;
	}

	private AuditServiceImpl() {
	}

	public void log(AuthenticationAuditEventImpl event, String message) {
		// The line is the event type, then the login name in brackets, then the message, e.g.
		// "SSO_VALIDATION_ATTEMPT loginName=[null] ..." when no login name is known.
		logger.info(event.getEventType() + " loginName=[" + event.getLoginName() + "] " + message);
	}
}
