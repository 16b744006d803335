/*
 * Converts a small XML configuration with a text-output stylesheet in a temporary folder, through
 * the command line of LWSSOConvert and through both LWSSOXMLConfConverter methods, and expects the
 * same text each way. It also checks that a failing conversion ends the process with status 1 and
 * that a missing argument is reported on standard error.
 */
package com.hp.sw.bto.ast.security.lwsso.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LWSSOConvertTest {

	private static final String SOURCE = "<lwsso><enabled>true</enabled><domain>example.com</domain></lwsso>";

	/**
	 * Text output keeps the result free of an XML declaration, so it can be compared as exact
	 * text.
	 */
	private static final String STYLESHEET = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\"/>"
			+ "<xsl:template match=\"/lwsso\">enabled=<xsl:value-of select=\"enabled\"/>;domain=<xsl:value-of select=\"domain\"/></xsl:template>"
			+ "</xsl:stylesheet>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	@Test
	public void convertsTheConfigurationWithTheStylesheet() throws Exception {
		String source = write("in.xml", SOURCE);
		String stylesheet = write("style.xsl", STYLESHEET);
		String output = new File(folder.getRoot(), "out.xml").getPath();

		// The arguments are the source path, the stylesheet path and the output path, in that
		// order.
		LWSSOConvert.main(new String[] {source, stylesheet, output});
		assertEquals("enabled=true;domain=example.com", new String(Files.readAllBytes(new File(output).toPath()), StandardCharsets.UTF_8));
		assertEquals("enabled=true;domain=example.com", LWSSOXMLConfConverter.convert(source, stylesheet));
		// convertAsString takes the XML text itself instead of a path.
		assertEquals("enabled=true;domain=example.com", LWSSOXMLConfConverter.convertAsString(SOURCE, stylesheet));
	}

	@Test
	public void aFailedConversionEndsWithAnErrorStatus() throws Exception {
		String stylesheet = write("style.xsl", STYLESHEET);
		// main runs in a child JVM with the same classpath, so its exit status of 1 can be read
		// without ending the test JVM. The source path does not exist, and the exported internal
		// XSLT package is made reachable from the classpath.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"--add-exports", "java.xml/com.sun.org.apache.xalan.internal.xsltc.trax=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), LWSSOConvert.class.getName(),
				new File(folder.getRoot(), "missing.xml").getPath(), stylesheet).redirectErrorStream(true).start();
		assertEquals(1, process.waitFor());
	}

	@Test
	public void tooFewArgumentsAreReported() {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// System.err is swapped to capture the message and restored in finally, even if main
		// throws.
		System.setErr(new PrintStream(captured));
		try {
			LWSSOConvert.main(new String[] {"in.xml"});
		} finally {
			System.setErr(err);
		}
		assertTrue(captured.toString().contains("lwssoException>>> Not enough arguments to run"));
	}
}
