package com.hp.sw.bto.ast.security.lwsso.conf;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.jar.Manifest;

/**
 * Reads the build attributes from the manifest of the jar that holds this class.
 */
public class ManifestReader {

	/**
	 * @return the {@code Build-Time} of the jar, null when not run from a jar
	 */
	public static String getBuildTime() {
		return getAttribute("Build-Time");
	}

	/**
	 * @return the {@code Implementation-Version} of the jar, null when not run from a jar
	 */
	public static String getBuildVersion() {
		return getAttribute("Implementation-Version");
	}

	private static String getAttribute(String name) {
		// Finds this class's own file. Its URL has the "jar" protocol only when the class is
		// loaded from a jar.
		URL url = ManifestReader.class.getResource(ManifestReader.class.getSimpleName() + ".class");
		if (url == null || !"jar".equals(url.getProtocol())) {
			return null;
		}
		try {
			// The cast holds for a "jar" URL. A missing manifest or attribute, or any IOException,
			// gives null. Nothing is cached, so each call reopens the jar.
			Manifest manifest = ((JarURLConnection) url.openConnection()).getManifest();
			return manifest == null ? null : manifest.getMainAttributes().getValue(name);
		} catch (IOException e) {
			return null;
		}
	}
}
