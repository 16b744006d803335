package com.hp.sw.bto.ast.generichandlers.conf;

/**
 * Marks a configuration facade.
 */
public interface ConfigurationManager {
}
