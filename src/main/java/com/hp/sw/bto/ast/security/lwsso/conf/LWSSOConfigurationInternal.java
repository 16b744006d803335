package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Marks the facade that reads and changes the active LW-SSO configuration.
 */
public interface LWSSOConfigurationInternal {
}
