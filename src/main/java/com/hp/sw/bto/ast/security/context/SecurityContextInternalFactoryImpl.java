/*
 * Holds the single factory that turns security context data into tokens and back. An LW-SSO token
 * is the user name, creation time, global timeout and issuer written in that order with
 * DataOutputStream, then passed to the configuration's encryptToken; reading decrypts and reads
 * the same fields in the same order. SAML2 contexts are made or read only after checkSAML2Support
 * finds SAML2 enabled, and custom contexts are built by reflection.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Properties;

/**
 * Makes security contexts and reads them from tokens. The LW-SSO token carries the user name,
 * the creation time, the global timeout and the issuer, encrypted and MAC'd by the configuration's crypto.
 */
public class SecurityContextInternalFactoryImpl implements SecurityContextInternalFactory {

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static final SecurityContextInternalFactoryImpl instance = new SecurityContextInternalFactoryImpl();

	/**
	 * @return the singleton
	 */
	public static SecurityContextInternalFactoryImpl getInstance() {
		return instance;
	}

	private SecurityContextInternalFactoryImpl() {
	}

	/**
	 * The write order is the token format, and changing it breaks reading of tokens already
	 * issued. A null timeout or issuer is written as an empty string and read back as null.
	 * writeUTF throws UTFDataFormatException, an IOException, for strings over 65535 encoded
	 * bytes.
	 */
	public SecurityContext createUILWSSOCreationSecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(securityContextData.getUserName());
			out.writeLong(securityContextData.getCreationTime());
			out.writeUTF(securityContextData.getGlobalTimeout() != null ? securityContextData.getGlobalTimeout() : "");
			out.writeUTF(securityContextData.getIssuer() != null ? securityContextData.getIssuer() : "");
			out.flush();
			String token = ConfigurationManagerUtils.getLWSSOConfiguration().encryptToken(bytes.toByteArray());
			return new LWSSOSecurityContext(securityContextData, token);
		} catch (IOException | GeneralSecurityException e) {
			throw new SecurityContextCreationException("Can not create the LW-SSO token: " + e.getMessage(), e);
		}
	}

	public SecurityContext createLWSSOSecurityContext(String token) throws SecurityContextCreationException {
		try {
			// A token that fails decryption, or whose content ends before all four fields are
			// read, lands in the catch; EOFException is an IOException.
			byte[] content = ConfigurationManagerUtils.getLWSSOConfiguration().decryptToken(token);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
			SecurityContextData securityContextData = new SecurityContextData(in.readUTF());
			securityContextData.setCreationTime(in.readLong());
			String globalTimeout = in.readUTF();
			securityContextData.setGlobalTimeout(globalTimeout.length() > 0 ? globalTimeout : null);
			String issuer = in.readUTF();
			securityContextData.setIssuer(issuer.length() > 0 ? issuer : null);
			return new LWSSOSecurityContext(securityContextData, token);
		} catch (IOException | GeneralSecurityException e) {
			throw new SecurityContextCreationException("Can not read the LW-SSO token: " + e.getMessage(), e);
		}
	}

	public SecurityContext createUISAML2SecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException {
		checkSAML2Support();
		// Only wraps the data; no token exists until the caller asks the SAML2 context for one.
		return new SAML2SecurityContext(securityContextData);
	}

	public SecurityContext createUISAML2SecurityContext(String token) throws SecurityContextCreationException {
		checkSAML2Support();
		return SAML2SecurityContext.readToken(token);
	}

	private static void checkSAML2Support() throws SecurityContextCreationException {
		if (!ConfigurationManagerUtils.getLWSSOConfiguration().isEnabledSAML2Support()) {
			throw new SecurityContextCreationException("SAML2 support is disabled");
		}
	}

	public CustomSecurityContext createCustomSecurityContext(String name, Properties properties) throws SecurityContextCreationException {
		try {
			// The class is loaded and initialized through the thread's context loader and needs a
			// public constructor taking Properties; a class that is no CustomSecurityContext fails
			// the cast, and exceptions from that constructor arrive as InvocationTargetException,
			// also caught.
			Class<?> type = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
			return (CustomSecurityContext) type.getConstructor(Properties.class).newInstance(properties);
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new SecurityContextCreationException("Can not create the custom security context [" + name + "]", e);
		}
	}
}
