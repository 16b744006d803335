/*
 * Each test restarts LW-SSO with SAML2 settings, makes a token for a fixed user and destination
 * with token(), and reads it back with validate(). Creation signs with a private key from one
 * keystore, and validation checks the signature with a public key from another; both keystores are
 * found on the classpath. Variants come from string replacements on the SAML2 text, and each
 * restart replaces the previous configuration. Tokens are Base64 text, GZIP-compressed while the
 * compression flags are true.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

/**
 * SAML2 tokens: a signed assertion made by one server is accepted by another that trusts its key.
 */
public class SAML2Test {

	private static final String DESTINATION = "https://sp.example.com/app";

	/**
	 * Both compression flags end in UseGZIPCompression=true, so a single replace switches creation
	 * and validation together.
	 */
	private static final String SAML2 = LWSSOTestSupport.CONFIGURATION
			+ "enabledSAML2Support=true\n"
			+ "saml2CreationExpirationPeriod=5\n"
			+ "saml2CreationLookForKeyStoreInClasspath=true\n"
			+ "saml2CreationKeyStoreFileName=saml2-creation.jks\n"
			+ "saml2CreationKeyStoreType=JKS\n"
			+ "saml2CreationKeyStorePassword=creation-store\n"
			+ "saml2CreationPrivateKeyAlias=saml2\n"
			+ "saml2CreationPrivateKeyPassword=creation-key\n"
			+ "saml2CreationSignatureAlgorithm=http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\n"
			+ "saml2CreationUseGZIPCompression=true\n"
			+ "saml2ValidationLookForKeyStoreInClasspath=true\n"
			+ "saml2ValidationKeyStoreFileName=saml2-validation.jks\n"
			+ "saml2ValidationKeyStoreType=JKS\n"
			+ "saml2ValidationKeyStorePassword=validation-store\n"
			+ "saml2ValidationPublicKeyAlias=saml2\n"
			+ "saml2ValidationUseGZIPCompression=true\n";

	@Test
	public void signedAssertionMadeByOneServerIsAcceptedByAnother() throws Exception {
		LWSSOTestSupport.start(SAML2);
		String token = token();
		assertNotNull(token);
		// Undoes Base64 and then GZIP; the \A delimiter makes the Scanner return the whole stream
		// as one string.
		String xml = new Scanner(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(token))), "UTF-8").useDelimiter("\\A").next();
		assertTrue(xml, xml.contains(">alice</"));
		assertTrue(xml, xml.contains("Recipient=\"" + DESTINATION + "\""));
		assertTrue(xml, xml.contains("Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\""));

		SecurityContext context = validate(token);
		assertNotNull(context);
		assertEquals("alice", context.getSecurityContextData().getUserName());
	}

	@Test
	public void tamperedExpiredUntrustedOrDisabledTokensAreRejected() throws Exception {
		// Without compression the token is plain Base64 XML that the test can edit and encode
		// again. An unedited copy still validates, so the later rejection comes from changing the
		// user name under the signature.
		LWSSOTestSupport.start(SAML2.replace("UseGZIPCompression=true", "UseGZIPCompression=false"));
		String xml = new String(Base64.getDecoder().decode(token()), StandardCharsets.UTF_8);
		assertNotNull(validate(encode(xml)));
		assertNull("tampered", validate(encode(xml.replace(">alice<", ">mallory<"))));

		// A negative expiration period still yields a token, but one already expired when it is
		// made.
		LWSSOTestSupport.start(SAML2.replace("saml2CreationExpirationPeriod=5", "saml2CreationExpirationPeriod=-1"));
		String expired = token();
		assertNotNull(expired);
		assertNull("expired", validate(expired));

		// Signing with a key from another keystore makes the token fail validation against the
		// configured public key.
		LWSSOTestSupport.start(SAML2.replace("saml2-creation.jks", "saml2-other.jks"));
		String untrusted = token();
		assertNotNull(untrusted);
		assertNull("untrusted signer", validate(untrusted));

		LWSSOTestSupport.start(SAML2);
		String valid = token();
		assertNotNull(validate(valid));
		// A token made while SAML2 was on is refused once it is off, and no new token can be made.
		LWSSOTestSupport.start(SAML2.replace("enabledSAML2Support=true", "enabledSAML2Support=false"));
		assertNull("created while disabled", token());
		assertNull("validated while disabled", validate(valid));
	}

	private static String token() throws Exception {
		SecurityContext context = SecurityContextInternalFactoryImpl.getInstance().createUILWSSOCreationSecurityContext(new SecurityContextData("alice"));
		Properties properties = new Properties();
		// This destination appears in the assertion as its Recipient attribute.
		properties.setProperty("SAML_DESTINATION", DESTINATION);
		return LWSSOUtils.getSecurityToken4URL(context, "SAML2", properties);
	}

	private static SecurityContext validate(String token) {
		return LWSSOUtils.validateSecurityToken4URL("SAML2", token);
	}

	private static String encode(String xml) {
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}
}
