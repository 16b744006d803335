package com.hp.sw.bto.security.audit;

import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

/**
 * Writes security audit events.
 */
public interface AuditService {

	/**
	 * @param event the event
	 * @param message what happened
	 */
	void log(AuthenticationAuditEventImpl event, String message);
}
