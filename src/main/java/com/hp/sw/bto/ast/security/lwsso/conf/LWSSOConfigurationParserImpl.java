package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * LW-SSO configuration read from a properties file.
 * A key is the JavaBeans property name of its getter; every getter reads its key live,
 * and returns a plain default when the key is absent.
 */
public class LWSSOConfigurationParserImpl {

	/** Separator of list entries. */
	protected static final String LIST_SEPARATOR = ",";

	/** The loaded configuration. */
	protected final Properties properties;

	/**
	 * @param properties the loaded configuration
	 */
	public LWSSOConfigurationParserImpl(Properties properties) {
		// Keeps the caller's Properties object, not a copy, so later changes to it show in every
		// getter. A null here fails only on the first read.
		this.properties = properties;
	}

	protected String getString(String key) {
		return getString(key, null);
	}

	protected String getString(String key, String defaultValue) {
		// getProperty also looks in the defaults given to the Properties object, if any. Keys
		// match case-sensitively, so each must be spelled in the file exactly as in its getter.
		String value = properties.getProperty(key);
		// Every typed getter reads through here. A value of only spaces therefore counts as absent
		// and gets the default, and a present value is always trimmed, e.g. "  60 " reads as "60".
		return (value == null || value.trim().length() == 0) ? defaultValue : value.trim();
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		// Boolean.parseBoolean gives true only for "true" in any case. Any other present value,
		// such as "yes" or "1", gives false, even where the default is true.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	protected int getInt(String key, int defaultValue) {
		String value = getString(key);
		// A present value that is not a decimal int, such as "60s", throws NumberFormatException
		// instead of falling back to the default.
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	protected String[] getList(String key) {
		// Never returns null: an absent or blank key gives an empty array.
		List<String> ret = new ArrayList<String>();
		String value = getString(key);
		if (value != null) {
			// Entries are trimmed and empty ones dropped, so "a, ,b," gives [a, b]. Because every
			// comma splits, no entry can hold one.
			for (String entry : value.split(LIST_SEPARATOR)) {
				if (entry.trim().length() > 0) {
					ret.add(entry.trim());
				}
			}
		}
		// File order is kept, and so are duplicates.
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * Reads entries of the form {@code name=value, ...}.
	 */
	protected Map<String, String> getMap(String key) {
		// LinkedHashMap keeps file order. A repeated name keeps its first position but takes the
		// last value.
		Map<String, String> ret = new LinkedHashMap<String, String>();
		for (String entry : getList(key)) {
			// Each entry must hold '='. Without it, indexOf gives -1 and substring throws. Only
			// the first '=' splits, so "a=b=c" maps "a" to "b=c".
			int index = entry.indexOf('=');
			ret.put(entry.substring(0, index).trim(), entry.substring(index + 1).trim());
		}
		return ret;
	}

	/**
	 * Reads entries of the form {@code urlRegex [name=value ...], ...}.
	 */
	protected Map<String, Map<String, String>> getURLs(String key) {
		// Keys keep file order. A repeated URL expression keeps the parameters of its last entry.
		Map<String, Map<String, String>> ret = new LinkedHashMap<String, Map<String, String>>();
		for (String entry : getList(key)) {
			// Splits on runs of white space, so the first token, the URL expression, can hold
			// neither white space nor a comma. getList has trimmed the entry, so that token is
			// never empty.
			String[] parts = entry.split("\\s+");
			Map<String, String> parameters = new LinkedHashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				int index = parts[i].indexOf('=');
				// Names and values need no trimming because tokens hold no white space. Each token
				// after the first must hold '=', or substring throws. Example: "/logout.*
				// action=exit" maps "/logout.*" to {action=exit}.
				parameters.put(parts[i].substring(0, index), parts[i].substring(index + 1));
			}
			ret.put(parts[0], parameters);
		}
		return ret;
	}

	/**
	 * @return the trusted hosts of all kinds: DNS domains, FQDNs, IPs and NetBios names
	 */
	public String[] getMultiDomainTrustedHosts() {
		// Joins the four lists in this fixed order. An entry listed under two settings appears
		// twice.
		List<String> ret = new ArrayList<String>();
		ret.addAll(Arrays.asList(getMultiDomainTrustedDNSDomains()));
		ret.addAll(Arrays.asList(getMultiDomainTrustedFQDNs()));
		ret.addAll(Arrays.asList(getMultiDomainTrustedIPs()));
		ret.addAll(Arrays.asList(getMultiDomainTrustedNetBiosNames()));
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * @return the {@code idmPersonalizationFields} setting: header name to security context attribute name
	 */
	public Map<String, String> getIdmPersonalizationFields() {
		return getMap("idmPersonalizationFields");
	}

	/**
	 * @return the {@code logoutURLs} setting: URL regular expression to required request parameters
	 */
	public Map<String, Map<String, String>> getLogoutURLs() {
		return getURLs("logoutURLs");
	}

	/**
	 * @return the {@code nonsecureURLs} setting: URL regular expression to required request parameters
	 */
	public Map<String, Map<String, String>> getNonsecureURLs() {
		return getURLs("nonsecureURLs");
	}

	/**
	 * @return the {@code LWSSOPluginType} setting
	 */
	public String getLWSSOPluginType() {
		return getString("LWSSOPluginType");
	}

	/**
	 * @return the {@code enforceSessionCreation} setting
	 */
	public boolean isEnforceSessionCreation() {
		return getBoolean("enforceSessionCreation", false);
	}

	/**
	 * @return the {@code rolePrefix} setting
	 */
	public String getRolePrefix() {
		return getString("rolePrefix");
	}

	/**
	 * @return the {@code takeRolesFromPlugin2LWSSO} setting
	 */
	public boolean isTakeRolesFromPlugin2LWSSO() {
		return getBoolean("takeRolesFromPlugin2LWSSO", false);
	}

	/**
	 * @return the {@code takeRolesFromLWSSO2Plugin} setting
	 */
	public String getTakeRolesFromLWSSO2Plugin() {
		return getString("takeRolesFromLWSSO2Plugin");
	}

	/**
	 * @return the {@code roleCaseConversion} setting
	 */
	public String getRoleCaseConversion() {
		return getString("roleCaseConversion");
	}

	/**
	 * @return the {@code groupPrefix} setting
	 */
	public String getGroupPrefix() {
		return getString("groupPrefix");
	}

	/**
	 * @return the {@code takeGroupsFromPlugin2LWSSO} setting
	 */
	public boolean isTakeGroupsFromPlugin2LWSSO() {
		return getBoolean("takeGroupsFromPlugin2LWSSO", false);
	}

	/**
	 * @return the {@code takeGroupsFromLWSSO2Plugin} setting
	 */
	public String getTakeGroupsFromLWSSO2Plugin() {
		return getString("takeGroupsFromLWSSO2Plugin");
	}

	/**
	 * @return the {@code groupCaseConversion} setting
	 */
	public String getGroupCaseConversion() {
		return getString("groupCaseConversion");
	}

	/**
	 * @return the {@code protectedDomains} setting
	 */
	public String[] getProtectedDomains() {
		return getList("protectedDomains");
	}

	/**
	 * @return the {@code domain} setting
	 */
	public String getDomain() {
		return getString("domain");
	}

	/**
	 * @return the {@code expirationPeriod} setting
	 */
	public int getExpirationPeriod() {
		return getInt("expirationPeriod", 60);
	}

	/**
	 * @return the {@code secureHTTPCookie} setting
	 */
	public boolean isSecureHTTPCookie() {
		return getBoolean("secureHTTPCookie", false);
	}

	/**
	 * @return the {@code initString} setting
	 */
	public String getInitString() {
		return getString("initString");
	}

	/**
	 * @return the {@code enabled} setting
	 */
	public boolean isEnabled() {
		// Defaults to true: an absent or blank key keeps this on, and only a present value other
		// than "true" turns it off.
		return getBoolean("enabled", true);
	}

	/**
	 * @return the {@code enabledCookieCreation} setting
	 */
	public boolean isEnabledCookieCreation() {
		// Also defaults to true; any present value other than "true" gives false.
		return getBoolean("enabledCookieCreation", true);
	}

	/**
	 * @return the {@code enabledAutoCookieCreation} setting
	 */
	public boolean isEnabledAutoCookieCreation() {
		return getBoolean("enabledAutoCookieCreation", false);
	}

	/**
	 * @return the {@code LWSSOMode} setting
	 */
	public String getLWSSOMode() {
		return getString("LWSSOMode");
	}

	/**
	 * @return the {@code fullServerURL} setting
	 */
	public String getFullServerURL() {
		return getString("fullServerURL");
	}

	/**
	 * @return the {@code reverseProxyIPs} setting
	 */
	public String[] getReverseProxyIPs() {
		return getList("reverseProxyIPs");
	}

	/**
	 * @return the {@code reverseProxyEnabled} setting
	 */
	public boolean isReverseProxyEnabled() {
		return getBoolean("reverseProxyEnabled", false);
	}

	/**
	 * @return the {@code saml2CreationExpirationPeriod} setting
	 */
	public int getSaml2CreationExpirationPeriod() {
		return getInt("saml2CreationExpirationPeriod", 0);
	}

	/**
	 * @return the {@code saml2CreationGroupAttributeName} setting
	 */
	public String getSaml2CreationGroupAttributeName() {
		return getString("saml2CreationGroupAttributeName");
	}

	/**
	 * @return the {@code saml2CreationKeyStoreFileName} setting
	 */
	public String getSaml2CreationKeyStoreFileName() {
		return getString("saml2CreationKeyStoreFileName");
	}

	/**
	 * @return the {@code saml2CreationKeyStorePassword} setting
	 */
	public String getSaml2CreationKeyStorePassword() {
		return getString("saml2CreationKeyStorePassword");
	}

	/**
	 * @return the {@code saml2CreationKeyStoreType} setting
	 */
	public String getSaml2CreationKeyStoreType() {
		return getString("saml2CreationKeyStoreType");
	}

	/**
	 * @return the {@code saml2CreationPrivateKeyAlias} setting
	 */
	public String getSaml2CreationPrivateKeyAlias() {
		return getString("saml2CreationPrivateKeyAlias");
	}

	/**
	 * @return the {@code saml2CreationPrivateKeyPassword} setting
	 */
	public String getSaml2CreationPrivateKeyPassword() {
		return getString("saml2CreationPrivateKeyPassword");
	}

	/**
	 * @return the {@code saml2CreationRoleAttributeName} setting
	 */
	public String getSaml2CreationRoleAttributeName() {
		return getString("saml2CreationRoleAttributeName");
	}

	/**
	 * @return the {@code saml2CreationSignatureAlgorithm} setting
	 */
	public String getSaml2CreationSignatureAlgorithm() {
		return getString("saml2CreationSignatureAlgorithm");
	}

	/**
	 * @return the {@code saml2ValidationGroupAttributeName} setting
	 */
	public String getSaml2ValidationGroupAttributeName() {
		return getString("saml2ValidationGroupAttributeName");
	}

	/**
	 * @return the {@code saml2ValidationKeyStoreFileName} setting
	 */
	public String getSaml2ValidationKeyStoreFileName() {
		return getString("saml2ValidationKeyStoreFileName");
	}

	/**
	 * @return the {@code saml2ValidationKeyStorePassword} setting
	 */
	public String getSaml2ValidationKeyStorePassword() {
		return getString("saml2ValidationKeyStorePassword");
	}

	/**
	 * @return the {@code saml2ValidationKeyStoreType} setting
	 */
	public String getSaml2ValidationKeyStoreType() {
		return getString("saml2ValidationKeyStoreType");
	}

	/**
	 * @return the {@code saml2ValidationPublicKeyAlias} setting
	 */
	public String getSaml2ValidationPublicKeyAlias() {
		return getString("saml2ValidationPublicKeyAlias");
	}

	/**
	 * @return the {@code saml2ValidationRoleAttributeName} setting
	 */
	public String getSaml2ValidationRoleAttributeName() {
		return getString("saml2ValidationRoleAttributeName");
	}

	/**
	 * @return the {@code saml2CreationLookForKeyStoreInClasspath} setting
	 */
	public boolean isSaml2CreationLookForKeyStoreInClasspath() {
		return getBoolean("saml2CreationLookForKeyStoreInClasspath", false);
	}

	/**
	 * @return the {@code saml2CreationUseGZIPCompression} setting
	 */
	public boolean isSaml2CreationUseGZIPCompression() {
		return getBoolean("saml2CreationUseGZIPCompression", false);
	}

	/**
	 * @return the {@code saml2ValidationLookForKeyStoreInClasspath} setting
	 */
	public boolean isSaml2ValidationLookForKeyStoreInClasspath() {
		return getBoolean("saml2ValidationLookForKeyStoreInClasspath", false);
	}

	/**
	 * @return the {@code saml2ValidationUseGZIPCompression} setting
	 */
	public boolean isSaml2ValidationUseGZIPCompression() {
		return getBoolean("saml2ValidationUseGZIPCompression", false);
	}

	/**
	 * @return the {@code cookieCreationTokenType} setting
	 */
	public String getCookieCreationTokenType() {
		return getString("cookieCreationTokenType");
	}

	/**
	 * @return the {@code enabledSAML2Support} setting
	 */
	public boolean isEnabledSAML2Support() {
		return getBoolean("enabledSAML2Support", false);
	}

	/**
	 * @return the {@code idmCookieName} setting
	 */
	public String getIdmCookieName() {
		return getString("idmCookieName");
	}

	/**
	 * @return the {@code idmGroupsHeaderName} setting
	 */
	public String getIdmGroupsHeaderName() {
		return getString("idmGroupsHeaderName");
	}

	/**
	 * @return the {@code idmGroupsSeparator} setting
	 */
	public String getIdmGroupsSeparator() {
		return getString("idmGroupsSeparator");
	}

	/**
	 * @return the {@code idmRolesHeaderName} setting
	 */
	public String getIdmRolesHeaderName() {
		return getString("idmRolesHeaderName");
	}

	/**
	 * @return the {@code idmRolesSeparator} setting
	 */
	public String getIdmRolesSeparator() {
		return getString("idmRolesSeparator");
	}

	/**
	 * @return the {@code idmUserNameHeaderName} setting
	 */
	public String getIdmUserNameHeaderName() {
		return getString("idmUserNameHeaderName");
	}

	/**
	 * @return the {@code multiDomainTrustedDNSDomains} setting
	 */
	public String[] getMultiDomainTrustedDNSDomains() {
		return getList("multiDomainTrustedDNSDomains");
	}

	/**
	 * @return the {@code multiDomainTrustedFQDNs} setting
	 */
	public String[] getMultiDomainTrustedFQDNs() {
		return getList("multiDomainTrustedFQDNs");
	}

	/**
	 * @return the {@code multiDomainTrustedIPs} setting
	 */
	public String[] getMultiDomainTrustedIPs() {
		return getList("multiDomainTrustedIPs");
	}

	/**
	 * @return the {@code multiDomainTrustedNetBiosNames} setting
	 */
	public String[] getMultiDomainTrustedNetBiosNames() {
		return getList("multiDomainTrustedNetBiosNames");
	}

	/**
	 * @return the {@code loginURL} setting
	 */
	public String getLoginURL() {
		return getString("loginURL");
	}

	/**
	 * @return the {@code cryptoSource} setting
	 */
	public String getCryptoSource() {
		return getString("cryptoSource");
	}

	/**
	 * @return the {@code jcePbeAlgorithmName} setting
	 */
	public String getJcePbeAlgorithmName() {
		return getString("jcePbeAlgorithmName");
	}

	/**
	 * @return the {@code jceProviderName} setting
	 */
	public String getJceProviderName() {
		return getString("jceProviderName");
	}

	/**
	 * @return the {@code checkIntegrity} setting
	 */
	public String getCheckIntegrity() {
		return getString("checkIntegrity");
	}

	/**
	 * @return the {@code jcePbeMacAlgorithmName} setting
	 */
	public String getJcePbeMacAlgorithmName() {
		return getString("jcePbeMacAlgorithmName");
	}

	/**
	 * @return the {@code directKeyEncoding} setting
	 */
	public String getDirectKeyEncoding() {
		return getString("directKeyEncoding");
	}

	/**
	 * @return the {@code directKeyEncoded} setting
	 */
	public boolean isDirectKeyEncoded() {
		return getBoolean("directKeyEncoded", false);
	}

	/**
	 * @return the {@code userIdentifierRetrieveFieldPart} setting
	 */
	public String getUserIdentifierRetrieveFieldPart() {
		return getString("userIdentifierRetrieveFieldPart");
	}

	/**
	 * @return the {@code userIdentifierRetrieveMode} setting
	 */
	public String getUserIdentifierRetrieveMode() {
		return getString("userIdentifierRetrieveMode");
	}

	/**
	 * @return the {@code requestAttributeName} setting
	 */
	public String getRequestAttributeName() {
		return getString("requestAttributeName");
	}

	/**
	 * @return the {@code userIdentifierRetrieveField} setting
	 */
	public String getUserIdentifierRetrieveField() {
		return getString("userIdentifierRetrieveField");
	}

	/**
	 * @return the {@code loginNameResolvingClass} setting
	 */
	public String getLoginNameResolvingClass() {
		return getString("loginNameResolvingClass");
	}

	/**
	 * @return the {@code enabledLoginNameResolving} setting
	 */
	public boolean isEnabledLoginNameResolving() {
		return getBoolean("enabledLoginNameResolving", false);
	}

	/**
	 * @return the {@code algorithmPaddingName} setting
	 */
	public String getAlgorithmPaddingName() {
		// A string default applies only when the key is absent or blank. A present value replaces
		// it as written, after trimming, with no check.
		return getString("algorithmPaddingName", "PKCS5Padding");
	}

	/**
	 * @return the {@code cipherType} setting
	 */
	public String getCipherType() {
		return getString("cipherType");
	}

	/**
	 * @return the {@code encodingMode} setting
	 */
	public String getEncodingMode() {
		return getString("encodingMode", "Base64Url");
	}

	/**
	 * @return the {@code engineName} setting
	 */
	public String getEngineName() {
		return getString("engineName", "AES");
	}

	/**
	 * @return the {@code keySize} setting
	 */
	public int getKeySize() {
		return getInt("keySize", 256);
	}

	/**
	 * @return the {@code macAlgorithmName} setting
	 */
	public String getMacAlgorithmName() {
		return getString("macAlgorithmName", "HmacSHA256");
	}

	/**
	 * @return the {@code macKeySize} setting
	 */
	public int getMacKeySize() {
		return getInt("macKeySize", 256);
	}

	/**
	 * @return the {@code macPbeCount} setting
	 */
	public int getMacPbeCount() {
		return getInt("macPbeCount", 1000);
	}

	/**
	 * @return the {@code macType} setting
	 */
	public String getMacType() {
		return getString("macType");
	}

	/**
	 * @return the {@code paddingModeName} setting
	 */
	public String getPaddingModeName() {
		return getString("paddingModeName", "CBC");
	}

	/**
	 * @return the {@code pbeCount} setting
	 */
	public int getPbeCount() {
		return getInt("pbeCount", 1000);
	}

	/**
	 * @return the {@code pbeDigestAlgorithm} setting
	 */
	public String getPbeDigestAlgorithm() {
		return getString("pbeDigestAlgorithm", "SHA256");
	}

	/**
	 * @return the {@code idmInboundHandlerEnabled} setting
	 */
	public boolean isIdmInboundHandlerEnabled() {
		return getBoolean("idmInboundHandlerEnabled", false);
	}

	/**
	 * @return the {@code lwssoInboundHandlerEnabled} setting
	 */
	public boolean isLwssoInboundHandlerEnabled() {
		// The only inbound handler flag that defaults to true.
		return getBoolean("lwssoInboundHandlerEnabled", true);
	}

	/**
	 * @return the {@code clientCertificateInboundHandlerEnabled} setting
	 */
	public boolean isClientCertificateInboundHandlerEnabled() {
		return getBoolean("clientCertificateInboundHandlerEnabled", false);
	}

	/**
	 * @return the {@code saml2InboundHandlerEnabled} setting
	 */
	public boolean isSaml2InboundHandlerEnabled() {
		return getBoolean("saml2InboundHandlerEnabled", false);
	}

	/**
	 * @return the {@code master} setting
	 */
	public boolean isMaster() {
		return getBoolean("master", false);
	}

	/**
	 * @return the {@code authenicationPointURL} setting
	 */
	public String getAuthenicationPointURL() {
		return getString("authenicationPointURL");
	}

	/**
	 * @return the {@code validationPointID} setting
	 */
	public String getValidationPointID() {
		return getString("validationPointID");
	}

	/**
	 * @return the {@code validationPointHandlerEnabled} setting
	 */
	public boolean isValidationPointHandlerEnabled() {
		return getBoolean("validationPointHandlerEnabled", false);
	}

	/**
	 * @return the {@code masterAuthenticationURL} setting
	 */
	public String getMasterAuthenticationURL() {
		return getString("masterAuthenticationURL");
	}

	/**
	 * @return the {@code authenticationPointHandlerEnabled} setting
	 */
	public boolean isAuthenticationPointHandlerEnabled() {
		return getBoolean("authenticationPointHandlerEnabled", false);
	}

	/**
	 * @return the {@code authenicationPointServer} setting
	 */
	public String getAuthenicationPointServer() {
		return getString("authenicationPointServer");
	}

	/**
	 * @return the {@code authenticationPointBesideValidationPoint} setting
	 */
	public boolean isAuthenticationPointBesideValidationPoint() {
		return getBoolean("authenticationPointBesideValidationPoint", false);
	}

}
