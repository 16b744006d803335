/*
 * Checks, against the built jar, that the build version equals getVersion and that the build time
 * reads as yyyy-MM-dd HH:mm:ss.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs against the built jar.
 */
public class ManifestIT {

	@Test
	public void theBuildVersionAndTimeComeFromTheJar() {
		assertEquals(ConfigurationManagerUtils.getVersion(), ConfigurationManagerUtils.getBuildVersion());
		assertTrue(ConfigurationManagerUtils.getBuildTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}
}
