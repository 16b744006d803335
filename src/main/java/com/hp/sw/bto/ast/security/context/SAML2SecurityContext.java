/*
 * Builds and checks signed SAML 2.0 assertions through OpenSAML, driven by the LW-SSO
 * configuration. A context made with the public constructor has no assertion; getToken(String)
 * builds an assertion for its user name, signs it with the key from the creation keystore and
 * returns it as Base64, GZIP'd when so configured. readToken goes the other way: Base64-decode,
 * optionally gunzip, parse, unmarshall and take the subject's NameID as the user name, checking
 * nothing else. validate, called on a read context, checks the signature against the validation
 * keystore's certificate and then the Conditions time window.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.opensaml.Configuration;
import org.opensaml.common.SAMLVersion;
import org.opensaml.common.impl.SAMLObjectContentReference;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.security.SAMLSignatureProfileValidator;
import org.opensaml.xml.security.x509.BasicX509Credential;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureConstants;
import org.opensaml.xml.signature.SignatureValidator;
import org.opensaml.xml.signature.Signer;
import org.opensaml.xml.util.XMLHelper;
import org.w3c.dom.Element;

/**
 * A security context carried by a signed SAML 2.0 assertion.
 */
public class SAML2SecurityContext extends SecurityContext {

	private static final Log logger = LogFactory.getLog(SAML2SecurityContext.class);

	private static final String ISSUER = "LW-SSO";

	/**
	 * Shared generator for the 128-bit assertion IDs made in getToken.
	 */
	private static final SecureRandom random = new SecureRandom();

	/** The assertion read from a token, null for a context made to create one. */
	private final Assertion assertion;

	/**
	 * Makes a context whose token can be created with {@link #getToken(String)}.
	 * @param securityContextData the user's data
	 */
	public SAML2SecurityContext(SecurityContextData securityContextData) {
		// A null assertion marks a context meant only for creating tokens; validate on such a
		// context fails inside its try and returns false.
		this(securityContextData, null);
	}

	private SAML2SecurityContext(SecurityContextData securityContextData, Assertion assertion) {
		super(securityContextData);
		this.assertion = assertion;
	}

	/**
	 * Reads a token made by {@link #getToken(String)}; check it with {@link #validate()}.
	 * @param token Base64 of the (GZIP'd when so configured) assertion
	 * @return the context of the assertion's subject
	 * @throws SecurityContextCreationException if the token is no readable SAML 2.0 assertion
	 */
	public static SAML2SecurityContext readToken(String token) throws SecurityContextCreationException {
		try {
			// trim drops surrounding whitespace such as a trailing newline, which the basic Base64
			// decoder would reject with IllegalArgumentException; that, like every other failure
			// here, is wrapped by the catch below.
			InputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(token.trim()));
			// This setting must match the GZIP setting used where the token was created, or
			// parsing fails and readToken throws.
			if (ConfigurationManagerUtils.getLWSSOConfiguration().isSaml2ValidationUseGZIPCompression()) {
				in = new GZIPInputStream(in);
			}
			Element element = Configuration.getParserPool().parse(in).getDocumentElement();
			// The cast throws ClassCastException when the root element is some other SAML object,
			// which also ends in SecurityContextCreationException.
			Assertion assertion = (Assertion) Configuration.getUnmarshallerFactory().getUnmarshaller(element).unmarshall(element);
			// A missing subject or NameID gives a NullPointerException, reported the same way;
			// signature and time are not checked yet, so this user name is unverified until
			// validate returns true.
			String userName = assertion.getSubject().getNameID().getValue();
			if (logger.isDebugEnabled()) {
				logger.debug("Read SAML2 assertion [" + assertion.getID() + "] of user [" + userName + "].");
			}
			// The new SecurityContextData stamps the current time as its creation time, not the
			// assertion's IssueInstant.
			return new SAML2SecurityContext(new SecurityContextData(userName), assertion);
		} catch (Exception e) {
			throw new SecurityContextCreationException("Can not read SAML2 token.", e);
		}
	}

	/**
	 * Creates a signed SAML 2.0 assertion of this context's user.
	 * @param destination the recipient of the bearer confirmation, or null
	 * @return Base64 of the (GZIP'd when so configured) assertion, or null when it can not be made
	 */
	public String getToken(String destination) {
		LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
		try {
			DateTime now = new DateTime();
			Assertion newAssertion = build(Assertion.DEFAULT_ELEMENT_NAME);
			// The 128 random bits become up to 32 hex digits; the leading underscore keeps the ID
			// from starting with a digit, which an XML ID may not do.
			newAssertion.setID("_" + new BigInteger(128, random).toString(16));
			newAssertion.setVersion(SAMLVersion.VERSION_20);
			newAssertion.setIssueInstant(now);
			Issuer issuer = build(Issuer.DEFAULT_ELEMENT_NAME);
			issuer.setValue(ISSUER);
			newAssertion.setIssuer(issuer);
			NameID nameID = build(NameID.DEFAULT_ELEMENT_NAME);
			nameID.setValue(getSecurityContextData().getUserName());
			SubjectConfirmation confirmation = build(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
			confirmation.setMethod(SubjectConfirmation.METHOD_BEARER);
			// Without a destination the bearer confirmation has no SubjectConfirmationData and
			// names no recipient.
			if (destination != null) {
				SubjectConfirmationData confirmationData = build(SubjectConfirmationData.DEFAULT_ELEMENT_NAME);
				confirmationData.setRecipient(destination);
				confirmation.setSubjectConfirmationData(confirmationData);
			}
			Subject subject = build(Subject.DEFAULT_ELEMENT_NAME);
			subject.setNameID(nameID);
			subject.getSubjectConfirmations().add(confirmation);
			newAssertion.setSubject(subject);
			Conditions conditions = build(Conditions.DEFAULT_ELEMENT_NAME);
			conditions.setNotBefore(now);
			// Example: with an expiration period of 5 and now at 10:00:00, the assertion is valid
			// from 10:00:00 up to but not including 10:05:00.
			conditions.setNotOnOrAfter(now.plusMinutes(configuration.getSaml2CreationExpirationPeriod()));
			newAssertion.setConditions(conditions);

			String alias = configuration.getSaml2CreationPrivateKeyAlias();
			KeyStore keyStore = loadKeyStore(configuration.getSaml2CreationKeyStoreFileName(), configuration.getSaml2CreationKeyStoreType(),
					configuration.getSaml2CreationKeyStorePassword(), configuration.isSaml2CreationLookForKeyStoreInClasspath());
			String keyPassword = configuration.getSaml2CreationPrivateKeyPassword();
			BasicX509Credential credential = new BasicX509Credential();
			credential.setEntityCertificate((X509Certificate) keyStore.getCertificate(alias));
			// A null password is passed as a null array; getKey returns null when the alias is
			// absent or holds no key, which the next check turns into an error.
			credential.setPrivateKey((PrivateKey) keyStore.getKey(alias, keyPassword == null ? null : keyPassword.toCharArray()));
			if (credential.getPrivateKey() == null) {
				throw new IllegalStateException("No private key [" + alias + "] in the SAML2 creation keystore.");
			}
			String algorithm = configuration.getSaml2CreationSignatureAlgorithm();
			Signature signature = build(Signature.DEFAULT_ELEMENT_NAME);
			signature.setSigningCredential(credential);
			// RSA-SHA256 is used when no algorithm is configured; the private key has to suit
			// whichever algorithm is chosen.
			signature.setSignatureAlgorithm(algorithm == null ? SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256 : algorithm);
			signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
			newAssertion.setSignature(signature);
			((SAMLObjectContentReference) signature.getContentReferences().get(0)).setDigestAlgorithm(SignatureConstants.ALGO_ID_DIGEST_SHA256);
			// Order matters: the signature is attached before marshalling so its DOM is built
			// inside the assertion's element, and signObject runs after marshalling because it
			// signs that DOM.
			Element element = Configuration.getMarshallerFactory().getMarshaller(newAssertion).marshall(newAssertion);
			Signer.signObject(signature);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Closing a GZIP stream writes its trailer, so the bytes are only complete after the
			// close below; closing a ByteArrayOutputStream has no effect.
			OutputStream out = configuration.isSaml2CreationUseGZIPCompression() ? new GZIPOutputStream(bytes) : bytes;
			XMLHelper.writeNode(element, out);
			out.close();
			if (logger.isDebugEnabled()) {
				logger.debug("Created SAML2 assertion [" + newAssertion.getID() + "] of user [" + nameID.getValue() + "].");
			}
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (Exception e) {
			// Every failure, from keystore loading to signing, is logged and turned into a null
			// return, so callers must check for null.
			logger.error("Can not create SAML2 token.", e);
			return null;
		}
	}

	/**
	 * Checks the read assertion: signed by the key whose certificate is in the validation keystore, and valid now.
	 * @return true when valid
	 */
	public boolean validate() {
		LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
		try {
			Signature signature = assertion.getSignature();
			if (signature == null) {
				throw new IllegalStateException("The SAML2 assertion is not signed.");
			}
			// The profile validator checks the signature's form, such as its reference to the
			// assertion, before any key is used.
			new SAMLSignatureProfileValidator().validate(signature);
			String alias = configuration.getSaml2ValidationPublicKeyAlias();
			KeyStore keyStore = loadKeyStore(configuration.getSaml2ValidationKeyStoreFileName(), configuration.getSaml2ValidationKeyStoreType(),
					configuration.getSaml2ValidationKeyStorePassword(), configuration.isSaml2ValidationLookForKeyStoreInClasspath());
			BasicX509Credential credential = new BasicX509Credential();
			// Only the certificate is needed here; SignatureValidator checks the signature with
			// its public key.
			credential.setEntityCertificate((X509Certificate) keyStore.getCertificate(alias));
			if (credential.getEntityCertificate() == null) {
				throw new IllegalStateException("No certificate [" + alias + "] in the SAML2 validation keystore.");
			}
			new SignatureValidator(credential).validate(signature);
			Conditions conditions = assertion.getConditions();
			DateTime now = new DateTime();
			// NotBefore is optional, NotOnOrAfter is required. Example: NotBefore 10:00 and
			// NotOnOrAfter 10:05 accept 10:04:59.999 and reject 10:05 exactly; no clock skew is
			// allowed.
			if (conditions == null || (conditions.getNotBefore() != null && now.isBefore(conditions.getNotBefore()))
					|| conditions.getNotOnOrAfter() == null || !now.isBefore(conditions.getNotOnOrAfter())) {
				throw new IllegalStateException("The SAML2 assertion is not valid now [" + now + "].");
			}
			if (logger.isDebugEnabled()) {
				logger.debug("Validated SAML2 assertion [" + assertion.getID() + "].");
			}
			return true;
		} catch (Exception e) {
			// The reason is logged at info with just its message, and the stack only at debug; no
			// exception leaves validate.
			logger.info("Invalid SAML2 token: " + e);
			if (logger.isDebugEnabled()) {
				logger.debug("Invalid SAML2 token.", e);
			}
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T build(QName name) {
		// The unchecked cast lets each caller assign straight to the wanted type; a mismatched
		// QName fails with ClassCastException at that assignment.
		return (T) Configuration.getBuilderFactory().getBuilder(name).buildObject(name);
	}

	private static KeyStore loadKeyStore(String fileName, String type, String password, boolean inClasspath) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(type == null ? KeyStore.getDefaultType() : type);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// From the classpath the thread's context loader is preferred, falling back to this
		// class's loader; a file missing on disk already throws from FileInputStream, so the null
		// check only concerns the classpath.
		InputStream in = !inClasspath ? new FileInputStream(fileName)
				: (loader != null ? loader : SAML2SecurityContext.class.getClassLoader()).getResourceAsStream(fileName);
		if (in == null) {
			throw new FileNotFoundException("No keystore [" + fileName + "] in the classpath.");
		}
		try {
			// The finally closes the stream whether or not load succeeds; a null password loads
			// the keystore without an integrity check.
			keyStore.load(in, password == null ? null : password.toCharArray());
		} finally {
			in.close();
		}
		return keyStore;
	}
}
