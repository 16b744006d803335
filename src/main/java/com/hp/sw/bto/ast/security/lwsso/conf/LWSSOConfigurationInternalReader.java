package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Marks the facade that reads an LW-SSO configuration without activating it.
 */
public interface LWSSOConfigurationInternalReader {
}
