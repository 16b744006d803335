package com.hp.sw.bto.ast.security.lwsso.conf;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The active LW-SSO configuration: the settings that can be changed at run time,
 * the handler chains, and the crypto of the LW-SSO token.
 * Setters write the properties, so the configuration string shows them.
 */
public class LWSSOConfigurationImpl extends LWSSOConfigurationParserImpl {

	private static final Log logger = LogFactory.getLog(LWSSOConfigurationImpl.class);

	/**
	 * One shared generator serves both init strings and IVs; SecureRandom is thread-safe.
	 */
	private static final SecureRandom random = new SecureRandom();

	/** The file the configuration was loaded from, null when it came from no file. */
	private final String fileName;

	private final ValidationConfig webService;

	private final WebuiConfig webuiConfig;

	/** The cipher key and the MAC key, derived from the init string; null without init string. */
	private volatile SecretKeySpec[] keys;

	/**
	 * @param properties the loaded configuration
	 * @param fileName the file it was loaded from, or null
	 * @throws LWSSOConfigurationException if the handler chains or the crypto settings are wrong
	 */
	public LWSSOConfigurationImpl(Properties properties, String fileName) {
		super(properties);
		this.fileName = fileName;
		// Throws on any handler other than LWSSO, so an unknown handler fails the construction.
		webService = createValidationConfig("webservice.validation");
		// The web UI chain exists only when its handler key is set; otherwise getWebuiConfig
		// returns null.
		webuiConfig = getString("webui.validation") == null ? null : new WebuiConfig(createValidationConfig("webui.validation"));
		// Keys are derived now, so a bad crypto setting fails the construction and tokens can be
		// used at once.
		recreateCrypto();
	}

	/**
	 * Every listed handler must be LWSSO, and an empty list passes. The URL patterns and basic
	 * auth settings come from the webservice keys whichever handler key is given.
	 */
	private ValidationConfig createValidationConfig(String handlersKey) {
		List<String> handlers = Arrays.asList(getList(handlersKey));
		for (String handler : handlers) {
			if (!Constants.SecurityContextType.LWSSO.name().equals(handler)) {
				throw new LWSSOConfigurationException("Unknown inbound handler [" + handler + "] in [" + handlersKey + "].");
			}
		}
		return new ValidationConfig(handlers, toPatterns(getList("webservice.restURLs")), toPatterns(getList("webservice.soapURLs")),
				getString(Constants.BASIC_AUTH_CHALLENGE_NAME), getString(Constants.BASIC_AUTH_REALM_NAME));
	}

	/**
	 * Each regex is compiled once here; an invalid one throws PatternSyntaxException.
	 */
	private static Pattern[] toPatterns(String[] regexes) {
		Pattern[] ret = new Pattern[regexes.length];
		for (int i = 0; i < regexes.length; i++) {
			ret[i] = Pattern.compile(regexes[i]);
		}
		return ret;
	}

	/**
	 * Each URL regex keeps the request parameters it must be matched with.
	 */
	private static PatternParameters[] toPatternParameters(Map<String, Map<String, String>> urls) {
		List<PatternParameters> ret = new ArrayList<PatternParameters>();
		for (Map.Entry<String, Map<String, String>> entry : urls.entrySet()) {
			ret.add(new PatternParameters(Pattern.compile(entry.getKey()), entry.getValue()));
		}
		return ret.toArray(new PatternParameters[ret.size()]);
	}

	/**
	 * @return the settings of the web service chain
	 */
	public ValidationConfig getWebService() {
		return webService;
	}

	/**
	 * @return the settings of the web UI, null when {@code webui.validation} is not configured
	 */
	public WebuiConfig getWebuiConfig() {
		return webuiConfig;
	}

	/**
	 * @return the logout URLs with their required request parameters
	 */
	public PatternParameters[] getLogoutURLPatterns() {
		// Compiled anew on each call; nothing is cached here.
		return toPatternParameters(getLogoutURLs());
	}

	/**
	 * @return the non-secured URLs with their required request parameters
	 */
	public PatternParameters[] getNonsecureURLPatterns() {
		return toPatternParameters(getNonsecureURLs());
	}

	/**
	 * @return the {@code performSessionFixation} setting
	 */
	public boolean isPerformSessionFixation() {
		// False when the key is absent.
		return getBoolean("performSessionFixation", false);
	}

	/**
	 * @return the {@code masterAuthenticationPsw} setting
	 */
	public String getMasterAuthenticationPsw() {
		return getString("masterAuthenticationPsw");
	}

	// ---------------- changes at run time

	/**
	 * Sets a key; a null value removes it.
	 */
	protected synchronized void set(String key, String value) {
		// Properties rejects null values, so null means remove.
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
	}

	/**
	 * Appends to the separated list, e.g. "a" plus "b" gives "a", separator, "b". An absent key
	 * starts a one-entry list. Duplicates are not checked.
	 */
	private synchronized void addToList(String key, String entry) {
		String value = getString(key);
		set(key, value == null ? entry : value + LIST_SEPARATOR + entry);
	}

	/**
	 * Rewrites the whole key from the parsed map: one item per URL, followed by its
	 * space-separated name=value pairs, e.g. "url p=v q=w". A URL already present keeps its place
	 * and gains the parameter, and a repeated parameter name takes the new value.
	 */
	private synchronized void addURL(String key, String url, String parameterName, String parameterValue) {
		Map<String, Map<String, String>> urls = getURLs(key);
		Map<String, String> parameters = urls.get(url);
		if (parameters == null) {
			parameters = new LinkedHashMap<String, String>();
			urls.put(url, parameters);
		}
		// A null name adds the URL without a parameter.
		if (parameterName != null) {
			parameters.put(parameterName, parameterValue);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Map<String, String>> entry : urls.entrySet()) {
			// The separator goes only between URLs, never before the first.
			sb.append(sb.length() == 0 ? "" : LIST_SEPARATOR).append(entry.getKey());
			for (Map.Entry<String, String> parameter : entry.getValue().entrySet()) {
				sb.append(' ').append(parameter.getKey()).append('=').append(parameter.getValue());
			}
		}
		set(key, sb.toString());
	}

	/**
	 * @param protectedDomain the protected domain to add
	 */
	public void addProtectedDomain(String protectedDomain) {
		addToList("protectedDomains", protectedDomain);
	}

	/**
	 * Clears the protected domains.
	 */
	public void clearProtectedDomains() {
		set("protectedDomains", null);
	}

	/**
	 * @param trustedDNSDomain the trusted DNS domain to add
	 */
	public void addMultiDomainTrustedDNSDomain(String trustedDNSDomain) {
		addToList("multiDomainTrustedDNSDomains", trustedDNSDomain);
	}

	/**
	 * @param trustedFQDN the trusted FQDN to add
	 */
	public void addMultiDomainTrustedFQDN(String trustedFQDN) {
		addToList("multiDomainTrustedFQDNs", trustedFQDN);
	}

	/**
	 * @param trustedIP the trusted IP to add
	 */
	public void addMultiDomainTrustedIP(String trustedIP) {
		addToList("multiDomainTrustedIPs", trustedIP);
	}

	/**
	 * @param trustedNetBiosName the trusted NetBios name to add
	 */
	public void addMultiDomainTrustedNetBiosName(String trustedNetBiosName) {
		addToList("multiDomainTrustedNetBiosNames", trustedNetBiosName);
	}

	/**
	 * Clears the trusted hosts of all kinds.
	 */
	public void clearMultiDomainTrustedHosts() {
		set("multiDomainTrustedDNSDomains", null);
		set("multiDomainTrustedFQDNs", null);
		set("multiDomainTrustedIPs", null);
		set("multiDomainTrustedNetBiosNames", null);
	}

	/**
	 * @param personalizationFieldHeaderName the header name
	 * @param securityContextAttributeName the security context attribute name
	 */
	public void addIdmPersonalizationField(String personalizationFieldHeaderName, String securityContextAttributeName) {
		// Stored as header=attribute in the same separated list.
		addToList("idmPersonalizationFields", personalizationFieldHeaderName + "=" + securityContextAttributeName);
	}

	/**
	 * Clears the IDM personalization fields.
	 */
	public void clearIdmPersonalizationFields() {
		set("idmPersonalizationFields", null);
	}

	/**
	 * @param logoutURL the logout URL regular expression
	 * @param parameterName a request parameter that must also match, or null
	 * @param parameterValue its value
	 */
	public void addLogoutURL(String logoutURL, String parameterName, String parameterValue) {
		addURL("logoutURLs", logoutURL, parameterName, parameterValue);
	}

	/**
	 * Clears the logout URLs.
	 */
	public void clearLogoutURLs() {
		set("logoutURLs", null);
	}

	/**
	 * @param nonsecureURL the non-secured URL regular expression
	 * @param parameterName a request parameter that must also match, or null
	 * @param parameterValue its value
	 */
	public void addNonsecureURL(String nonsecureURL, String parameterName, String parameterValue) {
		addURL("nonsecureURLs", nonsecureURL, parameterName, parameterValue);
	}

	/**
	 * Clears the non-secured URLs.
	 */
	public void clearNonsecureURLs() {
		set("nonsecureURLs", null);
	}

	/**
	 * @param groupsHeaderName the IDM groups header name
	 * @param groupsSeparator the IDM groups separator
	 */
	public void setIdmGroupsHeaderName(String groupsHeaderName, String groupsSeparator) {
		set("idmGroupsHeaderName", groupsHeaderName);
		set("idmGroupsSeparator", groupsSeparator);
	}

	/**
	 * @param rolesHeaderName the IDM roles header name
	 * @param rolesSeparator the IDM roles separator
	 */
	public void setIdmRolesHeaderName(String rolesHeaderName, String rolesSeparator) {
		set("idmRolesHeaderName", rolesHeaderName);
		set("idmRolesSeparator", rolesSeparator);
	}

	/**
	 * Sets the reverse proxy and enables it.
	 * @param fullServerURL the URL of the server as the reverse proxy shows it
	 * @param reverseProxyIPs the IPs of the reverse proxies
	 */
	public void setReverseProxy(String fullServerURL, String[] reverseProxyIPs) {
		set("fullServerURL", fullServerURL);
		set("reverseProxyIPs", String.join(LIST_SEPARATOR, reverseProxyIPs));
		// Setting the reverse proxy always enables it.
		setReverseProxyEnabled(true);
	}

	// ---------------- token crypto

	/**
	 * Derives the keys of the LW-SSO token anew from the init string and the crypto settings.
	 * @throws LWSSOConfigurationException if the crypto settings can not be used
	 */
	public synchronized void recreateCrypto() {
		String initString = getInitString();
		if (initString == null) {
			// Without an init string the keys are cleared, and encryptToken and decryptToken throw
			// until keys are derived again.
			logger.info("No initString is configured: LW-SSO tokens can not be created or read.");
			keys = null;
			return;
		}
		try {
			// Built only so an unknown transformation fails here; the instance is dropped.
			Cipher.getInstance(getTransformation());
			// The algorithm name is built from the digest setting, e.g. SHA256 gives
			// PBKDF2WithHmacSHA256.
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmac" + getPbeDigestAlgorithm());
			// Both keys come from the same init string with different salts, so they differ.
			// keySize and macKeySize are lengths in bits.
			byte[] cipherKey = factory.generateSecret(new PBEKeySpec(initString.toCharArray(),
					"LWSSO cipher".getBytes(StandardCharsets.UTF_8), getPbeCount(), getKeySize())).getEncoded();
			byte[] macKey = factory.generateSecret(new PBEKeySpec(initString.toCharArray(),
					"LWSSO MAC".getBytes(StandardCharsets.UTF_8), getMacPbeCount(), getMacKeySize())).getEncoded();
			// Checks that the MAC algorithm exists before the keys are replaced.
			Mac.getInstance(getMacAlgorithmName());
			// Both keys are replaced by one write of the volatile field, so readers see the old
			// pair or the new pair, never a mix. Index 0 is the cipher key and index 1 the MAC
			// key.
			keys = new SecretKeySpec[] {new SecretKeySpec(cipherKey, getEngineName()), new SecretKeySpec(macKey, getMacAlgorithmName())};
		} catch (GeneralSecurityException e) {
			// On failure the previous keys stay in place.
			throw new LWSSOConfigurationException("Can not create the LW-SSO crypto", e);
		}
	}

	private String getTransformation() {
		// The order is engine, paddingModeName, algorithmPaddingName, e.g. AES/CBC/PKCS5Padding.
		return getEngineName() + "/" + getPaddingModeName() + "/" + getAlgorithmPaddingName();
	}

	/**
	 * @param initString the new init string
	 */
	public void setInitStringAndRecreateCrypto(String initString) {
		set("initString", initString);
		recreateCrypto();
	}

	/**
	 * Changes the init string, writes the whole configuration back to the file it was loaded from
	 * and recreates the crypto.
	 * @param initString the new init string
	 */
	public void setInitStringAndPersistAndRecreateCrypto(String initString) {
		// Keys are derived again before writing, so bad crypto settings throw before the file is
		// written.
		setInitStringAndRecreateCrypto(initString);
		if (fileName == null) {
			logger.warn("The configuration was not loaded from a file, so the init string is not persisted.");
			return;
		}
		try {
			// Overwrites the whole file with every current property, including those changed at
			// run time. Comments and key order in the file are not kept.
			OutputStream out = new FileOutputStream(fileName);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new LWSSOConfigurationException("Can not persist the configuration into [" + fileName + "].", e);
		}
	}

	/**
	 * @return a new random init string of at least {@code keySize} bits
	 */
	public String generateInitString() {
		// Rounds bits up to whole bytes, e.g. 256 gives 32 bytes and 129 gives 17.
		byte[] bytes = new byte[(getKeySize() + 7) / 8];
		random.nextBytes(bytes);
		// URL-safe Base64 without padding, so 32 bytes give 43 characters.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	/**
	 * Encrypts and MACs the content of a token.
	 * @param content the token content
	 * @return the token text (it never holds '=')
	 * @throws GeneralSecurityException if there is no init string or the crypto fails
	 */
	public String encryptToken(byte[] content) throws GeneralSecurityException {
		// Keys are read once, so a concurrent recreateCrypto can not mix old and new keys in one
		// token.
		SecretKeySpec[] currentKeys = getKeys();
		// A new Cipher is made on each call, as Cipher instances are not thread-safe.
		Cipher cipher = Cipher.getInstance(getTransformation());
		// A fresh random IV of one block each time, e.g. 16 bytes for AES, so equal contents give
		// different tokens.
		byte[] iv = new byte[cipher.getBlockSize()];
		random.nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, currentKeys[0], new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(content);
		// The MAC covers the IV and the ciphertext, not the plain content.
		byte[] mac = mac(currentKeys[1], iv, encrypted);
		// Layout is IV, then ciphertext, then MAC, e.g. 16 + 32 + 32 = 80 bytes. decryptToken
		// splits it by the block size and the MAC length, so both methods must use the same
		// settings.
		byte[] token = new byte[iv.length + encrypted.length + mac.length];
		System.arraycopy(iv, 0, token, 0, iv.length);
		System.arraycopy(encrypted, 0, token, iv.length, encrypted.length);
		System.arraycopy(mac, 0, token, iv.length + encrypted.length, mac.length);
		return encode(token);
	}

	/**
	 * Checks the MAC of a token and decrypts it.
	 * @param token the token text
	 * @return the token content
	 * @throws GeneralSecurityException if there is no init string, or the token fails its MAC or can not be read
	 */
	public byte[] decryptToken(String token) throws GeneralSecurityException {
		SecretKeySpec[] currentKeys = getKeys();
		Cipher cipher = Cipher.getInstance(getTransformation());
		byte[] bytes;
		try {
			bytes = decode(token);
		} catch (IllegalArgumentException e) {
			// A badly encoded token becomes a GeneralSecurityException, so callers handle one
			// exception type.
			throw new GeneralSecurityException("The token is not encoded as " + getEncodingMode(), e);
		}
		int ivLength = cipher.getBlockSize();
		int macLength = Mac.getInstance(getMacAlgorithmName()).getMacLength();
		// Rejects tokens too short to hold an IV and a MAC, before copyOfRange would get a
		// negative range.
		if (bytes.length < ivLength + macLength) {
			throw new GeneralSecurityException("The token is too short");
		}
		byte[] iv = Arrays.copyOfRange(bytes, 0, ivLength);
		byte[] encrypted = Arrays.copyOfRange(bytes, ivLength, bytes.length - macLength);
		// The MAC is checked before decryption, so a changed token never reaches the cipher.
		// isEqual takes the same time wherever the bytes differ.
		if (!MessageDigest.isEqual(mac(currentKeys[1], iv, encrypted), Arrays.copyOfRange(bytes, bytes.length - macLength, bytes.length))) {
			throw new GeneralSecurityException("The token fails its MAC");
		}
		// Decrypts with the IV taken from the token itself.
		cipher.init(Cipher.DECRYPT_MODE, currentKeys[0], new IvParameterSpec(iv));
		return cipher.doFinal(encrypted);
	}

	private SecretKeySpec[] getKeys() throws GeneralSecurityException {
		// The volatile field is read once, so the null check and the caller see the same array.
		SecretKeySpec[] currentKeys = keys;
		if (currentKeys == null) {
			throw new GeneralSecurityException("No initString is configured");
		}
		return currentKeys;
	}

	private byte[] mac(SecretKeySpec key, byte[] iv, byte[] encrypted) throws GeneralSecurityException {
		// The algorithm comes from the key, so it is the one the key was made for.
		Mac mac = Mac.getInstance(key.getAlgorithm());
		mac.init(key);
		// The IV goes in before the ciphertext, which encryptToken and decryptToken both rely on.
		mac.update(iv);
		return mac.doFinal(encrypted);
	}

	private String encode(byte[] bytes) {
		// Any encodingMode other than Hex, in any case, means URL-safe Base64 without padding;
		// neither form holds '='.
		if ("Hex".equalsIgnoreCase(getEncodingMode())) {
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Two lowercase hex digits per byte, high half first, e.g. byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		}
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private byte[] decode(String text) {
		if ("Hex".equalsIgnoreCase(getEncodingMode())) {
			// Odd length or a non-hex digit throws IllegalArgumentException, which decryptToken
			// turns into GeneralSecurityException.
			if (text.length() % 2 != 0) {
				throw new IllegalArgumentException("odd length");
			}
			byte[] ret = new byte[text.length() / 2];
			for (int i = 0; i < ret.length; i++) {
				// Character.digit returns -1 for a non-hex character and reads both upper and
				// lower case.
				int high = Character.digit(text.charAt(2 * i), 16);
				int low = Character.digit(text.charAt(2 * i + 1), 16);
				if (high < 0 || low < 0) {
					throw new IllegalArgumentException("not a hex digit");
				}
				ret[i] = (byte) ((high << 4) | low);
			}
			return ret;
		}
		// The URL decoder accepts missing padding; '+' or '/' from standard Base64 throws
		// IllegalArgumentException.
		return Base64.getUrlDecoder().decode(text);
	}

	// ---------------- settings

	/**
	 * @param value the {@code expirationPeriod} setting
	 */
	public void setExpirationPeriod(int value) {
		set("expirationPeriod", String.valueOf(value));
	}

	/**
	 * @param value the {@code secureHTTPCookie} setting
	 */
	public void setSecureHTTPCookie(boolean value) {
		set("secureHTTPCookie", String.valueOf(value));
	}

	/**
	 * @param value the {@code enabled} setting
	 */
	public void setEnabled(boolean value) {
		set("enabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code LWSSOMode} setting
	 */
	public void setLWSSOMode(String value) {
		set("LWSSOMode", value);
	}

	/**
	 * @param value the {@code domain} setting
	 */
	public void setDomain(String value) {
		set("domain", value);
	}

	/**
	 * @param value the {@code enabledCookieCreation} setting
	 */
	public void setEnabledCookieCreation(boolean value) {
		set("enabledCookieCreation", String.valueOf(value));
	}

	/**
	 * @param value the {@code reverseProxyEnabled} setting
	 */
	public void setReverseProxyEnabled(boolean value) {
		set("reverseProxyEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2CreationExpirationPeriod} setting
	 */
	public void setSaml2CreationExpirationPeriod(int value) {
		set("saml2CreationExpirationPeriod", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2CreationGroupAttributeName} setting
	 */
	public void setSaml2CreationGroupAttributeName(String value) {
		set("saml2CreationGroupAttributeName", value);
	}

	/**
	 * @param value the {@code saml2CreationKeyStoreFileName} setting
	 */
	public void setSaml2CreationKeyStoreFileName(String value) {
		set("saml2CreationKeyStoreFileName", value);
	}

	/**
	 * @param value the {@code saml2CreationKeyStorePassword} setting
	 */
	public void setSaml2CreationKeyStorePassword(String value) {
		set("saml2CreationKeyStorePassword", value);
	}

	/**
	 * @param value the {@code saml2CreationKeyStoreType} setting
	 */
	public void setSaml2CreationKeyStoreType(String value) {
		set("saml2CreationKeyStoreType", value);
	}

	/**
	 * @param value the {@code saml2CreationLookForKeyStoreInClasspath} setting
	 */
	public void setSaml2CreationLookForKeyStoreInClasspath(boolean value) {
		set("saml2CreationLookForKeyStoreInClasspath", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2CreationPrivateKeyAlias} setting
	 */
	public void setSaml2CreationPrivateKeyAlias(String value) {
		set("saml2CreationPrivateKeyAlias", value);
	}

	/**
	 * @param value the {@code saml2CreationPrivateKeyPassword} setting
	 */
	public void setSaml2CreationPrivateKeyPassword(String value) {
		set("saml2CreationPrivateKeyPassword", value);
	}

	/**
	 * @param value the {@code saml2CreationRoleAttributeName} setting
	 */
	public void setSaml2CreationRoleAttributeName(String value) {
		set("saml2CreationRoleAttributeName", value);
	}

	/**
	 * @param value the {@code saml2CreationSignatureAlgorithm} setting
	 */
	public void setSaml2CreationSignatureAlgorithm(String value) {
		set("saml2CreationSignatureAlgorithm", value);
	}

	/**
	 * @param value the {@code saml2CreationUseGZIPCompression} setting
	 */
	public void setSaml2CreationUseGZIPCompression(boolean value) {
		set("saml2CreationUseGZIPCompression", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2ValidationGroupAttributeName} setting
	 */
	public void setSaml2ValidationGroupAttributeName(String value) {
		set("saml2ValidationGroupAttributeName", value);
	}

	/**
	 * @param value the {@code saml2ValidationKeyStoreFileName} setting
	 */
	public void setSaml2ValidationKeyStoreFileName(String value) {
		set("saml2ValidationKeyStoreFileName", value);
	}

	/**
	 * @param value the {@code saml2ValidationKeyStorePassword} setting
	 */
	public void setSaml2ValidationKeyStorePassword(String value) {
		set("saml2ValidationKeyStorePassword", value);
	}

	/**
	 * @param value the {@code saml2ValidationKeyStoreType} setting
	 */
	public void setSaml2ValidationKeyStoreType(String value) {
		set("saml2ValidationKeyStoreType", value);
	}

	/**
	 * @param value the {@code saml2ValidationLookForKeyStoreInClasspath} setting
	 */
	public void setSaml2ValidationLookForKeyStoreInClasspath(boolean value) {
		set("saml2ValidationLookForKeyStoreInClasspath", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2ValidationPublicKeyAlias} setting
	 */
	public void setSaml2ValidationPublicKeyAlias(String value) {
		set("saml2ValidationPublicKeyAlias", value);
	}

	/**
	 * @param value the {@code saml2ValidationRoleAttributeName} setting
	 */
	public void setSaml2ValidationRoleAttributeName(String value) {
		set("saml2ValidationRoleAttributeName", value);
	}

	/**
	 * @param value the {@code saml2ValidationUseGZIPCompression} setting
	 */
	public void setSaml2ValidationUseGZIPCompression(boolean value) {
		set("saml2ValidationUseGZIPCompression", String.valueOf(value));
	}

	/**
	 * @param value the {@code cookieCreationTokenType} setting
	 */
	public void setCookieCreationTokenType(String value) {
		set("cookieCreationTokenType", value);
	}

	/**
	 * @param value the {@code enabledAutoCookieCreation} setting
	 */
	public void setEnabledAutoCookieCreation(boolean value) {
		set("enabledAutoCookieCreation", String.valueOf(value));
	}

	/**
	 * @param value the {@code enabledSAML2Support} setting
	 */
	public void setEnabledSAML2Support(boolean value) {
		set("enabledSAML2Support", String.valueOf(value));
	}

	/**
	 * @param value the {@code idmCookieName} setting
	 */
	public void setIdmCookieName(String value) {
		set("idmCookieName", value);
	}

	/**
	 * @param value the {@code idmUserNameHeaderName} setting
	 */
	public void setIdmUserNameHeaderName(String value) {
		set("idmUserNameHeaderName", value);
	}

	/**
	 * @param value the {@code loginURL} setting
	 */
	public void setLoginURL(String value) {
		set("loginURL", value);
	}

	/**
	 * @param value the {@code cryptoSource} setting
	 */
	public void setCryptoSource(String value) {
		set("cryptoSource", value);
	}

	/**
	 * @param value the {@code jcePbeAlgorithmName} setting
	 */
	public void setJcePbeAlgorithmName(String value) {
		set("jcePbeAlgorithmName", value);
	}

	/**
	 * @param value the {@code jceProviderName} setting
	 */
	public void setJceProviderName(String value) {
		set("jceProviderName", value);
	}

	/**
	 * @param value the {@code checkIntegrity} setting
	 */
	public void setCheckIntegrity(String value) {
		set("checkIntegrity", value);
	}

	/**
	 * @param value the {@code jcePbeMacAlgorithmName} setting
	 */
	public void setJcePbeMacAlgorithmName(String value) {
		set("jcePbeMacAlgorithmName", value);
	}

	/**
	 * @param value the {@code directKeyEncoded} setting
	 */
	public void setDirectKeyEncoded(boolean value) {
		set("directKeyEncoded", String.valueOf(value));
	}

	/**
	 * @param value the {@code directKeyEncoding} setting
	 */
	public void setDirectKeyEncoding(String value) {
		set("directKeyEncoding", value);
	}

	/**
	 * @param value the {@code userIdentifierRetrieveFieldPart} setting
	 */
	public void setUserIdentifierRetrieveFieldPart(String value) {
		set("userIdentifierRetrieveFieldPart", value);
	}

	/**
	 * @param value the {@code userIdentifierRetrieveMode} setting
	 */
	public void setUserIdentifierRetrieveMode(String value) {
		set("userIdentifierRetrieveMode", value);
	}

	/**
	 * @param value the {@code enabledLoginNameResolving} setting
	 */
	public void setEnabledLoginNameResolving(boolean value) {
		set("enabledLoginNameResolving", String.valueOf(value));
	}

	/**
	 * @param value the {@code requestAttributeName} setting
	 */
	public void setRequestAttributeName(String value) {
		set("requestAttributeName", value);
	}

	/**
	 * @param value the {@code userIdentifierRetrieveField} setting
	 */
	public void setUserIdentifierRetrieveField(String value) {
		set("userIdentifierRetrieveField", value);
	}

	/**
	 * @param value the {@code loginNameResolvingClass} setting
	 */
	public void setLoginNameResolvingClass(String value) {
		set("loginNameResolvingClass", value);
	}

	/**
	 * @param value the {@code algorithmPaddingName} setting
	 */
	public void setAlgorithmPaddingName(String value) {
		set("algorithmPaddingName", value);
	}

	/**
	 * @param value the {@code cipherType} setting
	 */
	public void setCipherType(String value) {
		set("cipherType", value);
	}

	/**
	 * @param value the {@code encodingMode} setting
	 */
	public void setEncodingMode(String value) {
		set("encodingMode", value);
	}

	/**
	 * @param value the {@code engineName} setting
	 */
	public void setEngineName(String value) {
		set("engineName", value);
	}

	/**
	 * @param value the {@code keySize} setting
	 */
	public void setKeySize(int value) {
		set("keySize", String.valueOf(value));
	}

	/**
	 * @param value the {@code macAlgorithmName} setting
	 */
	public void setMacAlgorithmName(String value) {
		set("macAlgorithmName", value);
	}

	/**
	 * @param value the {@code macKeySize} setting
	 */
	public void setMacKeySize(int value) {
		set("macKeySize", String.valueOf(value));
	}

	/**
	 * @param value the {@code macPbeCount} setting
	 */
	public void setMacPbeCount(int value) {
		set("macPbeCount", String.valueOf(value));
	}

	/**
	 * @param value the {@code macType} setting
	 */
	public void setMacType(String value) {
		set("macType", value);
	}

	/**
	 * @param value the {@code paddingModeName} setting
	 */
	public void setPaddingModeName(String value) {
		set("paddingModeName", value);
	}

	/**
	 * @param value the {@code pbeCount} setting
	 */
	public void setPbeCount(int value) {
		set("pbeCount", String.valueOf(value));
	}

	/**
	 * @param value the {@code pbeDigestAlgorithm} setting
	 */
	public void setPbeDigestAlgorithm(String value) {
		set("pbeDigestAlgorithm", value);
	}

	/**
	 * @param value the {@code idmInboundHandlerEnabled} setting
	 */
	public void setIdmInboundHandlerEnabled(boolean value) {
		set("idmInboundHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code lwssoInboundHandlerEnabled} setting
	 */
	public void setLwssoInboundHandlerEnabled(boolean value) {
		set("lwssoInboundHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code clientCertificateInboundHandlerEnabled} setting
	 */
	public void setClientCertificateInboundHandlerEnabled(boolean value) {
		set("clientCertificateInboundHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code saml2InboundHandlerEnabled} setting
	 */
	public void setSaml2InboundHandlerEnabled(boolean value) {
		set("saml2InboundHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code authenicationPointURL} setting
	 */
	public void setAuthenicationPointURL(String value) {
		set("authenicationPointURL", value);
	}

	/**
	 * @param value the {@code validationPointHandlerEnabled} setting
	 */
	public void setValidationPointHandlerEnabled(boolean value) {
		set("validationPointHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code validationPointID} setting
	 */
	public void setValidationPointID(String value) {
		set("validationPointID", value);
	}

	/**
	 * @param value the {@code authenticationPointHandlerEnabled} setting
	 */
	public void setAuthenticationPointHandlerEnabled(boolean value) {
		set("authenticationPointHandlerEnabled", String.valueOf(value));
	}

	/**
	 * @param value the {@code authenicationPointServer} setting
	 */
	public void setAuthenicationPointServer(String value) {
		set("authenicationPointServer", value);
	}

	/**
	 * @param value the {@code authenticationPointBesideValidationPoint} setting
	 */
	public void setAuthenticationPointBesideValidationPoint(boolean value) {
		set("authenticationPointBesideValidationPoint", String.valueOf(value));
	}

	/**
	 * @param value the {@code masterAuthenticationURL} setting
	 */
	public void setMasterAuthenticationURL(String value) {
		set("masterAuthenticationURL", value);
	}

	/**
	 * @param value the {@code masterAuthenticationPsw} setting
	 */
	public void setMasterAuthenticationPsw(String value) {
		set("masterAuthenticationPsw", value);
	}

}
