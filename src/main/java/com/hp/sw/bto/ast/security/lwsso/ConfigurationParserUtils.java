package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.generichandlers.conf.ConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationInternalReader;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationParser;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationParserImpl;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton facade that delegates to the shared LWSSO configuration parser.
 */
public class ConfigurationParserUtils implements ConfigurationManager, LWSSOConfigurationInternalReader {
	private static final Log logger = LogFactory.getLog(ConfigurationParserUtils.class);
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking. The private constructor keeps this field the only instance.
	 */
	private static final ConfigurationParserUtils instance = new ConfigurationParserUtils();

	/**
	 * Returns the single facade. This class holds no configuration of its own; all state lives in
	 * the parser from LWSSOConfigurationParser.getInstance().
	 */
	public static ConfigurationParserUtils getInstance() {
		return instance;
	}

	/**
	 * Private so that the eager field stays the only instance. The debug line prints this object's
	 * identity, so the logs can show that only one facade was built.
	 */
	private ConfigurationParserUtils() {
		if (logger.isDebugEnabled()) {
			logger.debug("ConfigurationManagerUtils - default constructor; this is [" + this + "].");
		}
	}
	
	/**
	 * Fetched anew on every call and never cached, so getters see the configuration installed by
	 * the latest reload. Two getters called one after the other may read from different
	 * configurations if a reload runs between them.
	 */
	private static LWSSOConfigurationParserImpl getLWSSOParserConfiguration() {
		return LWSSOConfigurationParser.getInstance().getConfiguration();
	}

	/**
	 * Initializes the shared parser only on first use. Once it reports initialized, later calls to
	 * any init overload do nothing. The check and the init call are atomic only against other
	 * synchronized calls on this facade, not against code that calls the parser directly.
	 */
	public synchronized void init() throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("init() - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		if (!configurationManager.isInitialized()) {
			logger.debug("Still not initialized - init now.");
			// Parser exceptions propagate unchanged. This facade keeps no initialized flag of its
			// own, so the next call asks the parser again.
			configurationManager.init();
		} else {
			logger.debug("Already initialized.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("init() - end");
		}
	}

	/**
	 * Same first-use rule as init(). When the parser is already initialized, the file name is
	 * never looked at. No FileNotFoundException can arise then, and a different file does not
	 * replace the current configuration; only reload(String) does that.
	 */
	public synchronized void init(String fileName) throws FileNotFoundException, LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("init(String) - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		if (!configurationManager.isInitialized()) {
			logger.debug("Still not initialized - init now.");
			configurationManager.init(fileName);
		} else {
			logger.debug("Already initialized.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("init(String) - end");
		}
	}

	/**
	 * Same first-use rule. If the parser is already initialized, the stream is not read. The
	 * stream is handed on as given; this method never closes it.
	 */
	public synchronized void init(InputStream inputStream) throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("init(InputStream) - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		if (!configurationManager.isInitialized()) {
			logger.debug("Still not initialized - init now.");
			configurationManager.init(inputStream);
		} else {
			logger.debug("Already initialized.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("init(InputStream) - end");
		}
	}

	/**
	 * Takes the complete configuration as one string. Same first-use rule: the text is ignored
	 * once the parser is initialized.
	 */
	public synchronized void initFromString(String theWholeConfiguration) throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("initFromString(String) - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		if (!configurationManager.isInitialized()) {
			logger.debug("Still not initialized - init now.");
			configurationManager.initFromString(theWholeConfiguration);
		} else {
			logger.debug("Already initialized.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("initFromString(String) - end");
		}
	}

	/**
	 * Answers from the shared parser, so initialization done directly on the parser, outside this
	 * facade, also counts.
	 */
	public synchronized boolean isInitialized() {
		if (logger.isDebugEnabled()) {
			logger.debug("isInitialized() - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		boolean returnboolean = configurationManager.isInitialized();
		if (logger.isDebugEnabled()) {
			logger.debug("isInitialized() - end");
		}
		return returnboolean;
	}

	/**
	 * Unlike init, every reload overload always calls through to the parser, whether or not it was
	 * initialized before. Getters see the new values at once because they never cache.
	 */
	public synchronized void reload() throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("reload() - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		configurationManager.reload();

		if (logger.isDebugEnabled()) {
			logger.debug("reload() - end");
		}
	}

	/**
	 * Always re-reads from the named file. The FileNotFoundException is thrown by the parser, not
	 * checked here.
	 */
	public synchronized void reload(String fileName) throws FileNotFoundException, LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("reload(String) - start");
		}
		
		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		configurationManager.reload(fileName);
		
		if (logger.isDebugEnabled()) {
			logger.debug("reload(String) - end");
		}
	}

	/**
	 * Always re-reads from the stream. Closing the stream stays with the caller.
	 */
	public synchronized void reload(InputStream inputStream) throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("reload(InputStream) - start");
		}
		
		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		configurationManager.reload(inputStream);
		
		if (logger.isDebugEnabled()) {
			logger.debug("reload(InputStream) - end");
		}
	}

	/**
	 * Always replaces the configuration with the whole configuration text given.
	 */
	public synchronized void reloadFromString(String theWholeConfiguration) throws LWSSOConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("reloadFromString(String) - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		configurationManager.reloadFromString(theWholeConfiguration);

		if (logger.isDebugEnabled()) {
			logger.debug("reloadFromString(String) - end");
		}
	}

	/**
	 * This getter and the ones below are unsynchronized pass-throughs to the current parser
	 * configuration. A concurrent reload may therefore take effect between two calls. Values,
	 * arrays and maps are returned as the configuration object gives them; this facade neither
	 * copies nor checks them.
	 */
	public String getLWSSOPluginType() {
		return getLWSSOParserConfiguration().getLWSSOPluginType();
	}

	public boolean isEnforceSessionCreation() {
		return getLWSSOParserConfiguration().isEnforceSessionCreation();
	}
	
	public String getRolePrefix() {
		return getLWSSOParserConfiguration().getRolePrefix();
	}
	
	public boolean isTakeRolesFromPlugin2LWSSO() {
		return getLWSSOParserConfiguration().isTakeRolesFromPlugin2LWSSO();
	}
	
	public String getTakeRolesFromLWSSO2Plugin() {
		return getLWSSOParserConfiguration().getTakeRolesFromLWSSO2Plugin();
	}
	
	public String getRoleCaseConversion() {
		return getLWSSOParserConfiguration().getRoleCaseConversion();
	}

	public String getGroupPrefix() {
		return getLWSSOParserConfiguration().getGroupPrefix();
	}
	
	public boolean isTakeGroupsFromPlugin2LWSSO() {
		return getLWSSOParserConfiguration().isTakeGroupsFromPlugin2LWSSO();
	}
	
	public String getTakeGroupsFromLWSSO2Plugin() {
		return getLWSSOParserConfiguration().getTakeGroupsFromLWSSO2Plugin();
	}
	
	public String getGroupCaseConversion() {
		return getLWSSOParserConfiguration().getGroupCaseConversion();
	}

	/**
	 * Reads from LWSSOConfigurationParser itself rather than from its configuration object. Like
	 * the plain getters, it is not synchronized.
	 */
	public String getConfigurationString() {
		if (logger.isDebugEnabled()) {
			logger.debug("getConfigurationString() - start");
		}

		LWSSOConfigurationParser configurationManager = LWSSOConfigurationParser.getInstance();
		String configurationString = configurationManager.getConfigurationString();

		if (logger.isDebugEnabled()) {
			logger.debug("getConfigurationString() - end");
		}
		return configurationString;
	}

	// Configuration items

	/**
	 * @return protected domains.
	 */
	public String[] getProtectedDomains() {
		return getLWSSOParserConfiguration().getProtectedDomains();
	}

	/**
	 * @return domain.
	 */
	public String getDomain() {
		return getLWSSOParserConfiguration().getDomain();
	}

	/**
	 * @return expirationPeriod.
	 */
	public int getExpirationPeriod() {
		return getLWSSOParserConfiguration().getExpirationPeriod();
	}

	/**
	 * @return secureHTTPCookie.
	 */
	public boolean isSecureHTTPCookie() {
		return getLWSSOParserConfiguration().isSecureHTTPCookie();
	}

	/**
	 * @return initString.
	 */
	public String getInitString() {
		return getLWSSOParserConfiguration().getInitString();
	}

	/**
	 * @return enabled.
	 */
	public boolean isEnabled() {
		return getLWSSOParserConfiguration().isEnabled();
	}
	
	/**
	 * @return enabled Cookie creation.
	 */
	public boolean isEnabledCookieCreation() {
		return getLWSSOParserConfiguration().isEnabledCookieCreation();
	}
	
	public boolean isEnabledAutoCookieCreation() {
		return getLWSSOParserConfiguration().isEnabledAutoCookieCreation();
	}

	/**
	 * @return LW-SSO mode.
	 */
	public String getLWSSOMode() {
		return getLWSSOParserConfiguration().getLWSSOMode();
	}

	/**
	 * @return fullServerURL.
	 */
	public String getFullServerURL() {
		return getLWSSOParserConfiguration().getFullServerURL();
	}

	/**
	 * @return The IPs of all of the reverse proxies.
	 */
	public String[] getReverseProxyIPs() {
		return getLWSSOParserConfiguration().getReverseProxyIPs();
	}
	
	/**
	 * @return <code>true</code> if and only if the lwssoReverseProxy is enabled.
	 */
	public boolean isReverseProxyEnabled() {
		return getLWSSOParserConfiguration().isReverseProxyEnabled();
	}

	/**
	 * @return saml2 expirationPeriod.
	 */
	public int getSaml2CreationExpirationPeriod() {
		return getLWSSOParserConfiguration().getSaml2CreationExpirationPeriod();
	}

	/**
	 * @return saml2 group attribute name.
	 */
	public String getSaml2CreationGroupAttributeName() {
		return getLWSSOParserConfiguration().getSaml2CreationGroupAttributeName();
	}

	/**
	 * @return The key store file name.
	 */
	public String getSaml2CreationKeyStoreFileName() {
		return getLWSSOParserConfiguration().getSaml2CreationKeyStoreFileName();
	}

	/**
	 * @return The key store password.
	 */
	public String getSaml2CreationKeyStorePassword() {
		return getLWSSOParserConfiguration().getSaml2CreationKeyStorePassword();
	}

	/**
	 * @return The key store type.
	 */
	public String getSaml2CreationKeyStoreType() {
		return getLWSSOParserConfiguration().getSaml2CreationKeyStoreType();
	}

	/**
	 * @return The private key alias.
	 */
	public String getSaml2CreationPrivateKeyAlias() {
		return getLWSSOParserConfiguration().getSaml2CreationPrivateKeyAlias();
	}

	/**
	 * @return The private key password.
	 */
	public String getSaml2CreationPrivateKeyPassword() {
		return getLWSSOParserConfiguration().getSaml2CreationPrivateKeyPassword();
	}

	/**
	 * @return The role attribute name.
	 */
	public String getSaml2CreationRoleAttributeName() {
		return getLWSSOParserConfiguration().getSaml2CreationRoleAttributeName();
	}

	/**
	 * @return The signature algorithm.
	 */
	public String getSaml2CreationSignatureAlgorithm() {
		return getLWSSOParserConfiguration().getSaml2CreationSignatureAlgorithm();
	}

	/**
	 * @return saml2 group attribute name.
	 */
	public String getSaml2ValidationGroupAttributeName() {
		return getLWSSOParserConfiguration().getSaml2ValidationGroupAttributeName();
	}

	/**
	 * @return The key store file name.
	 */
	public String getSaml2ValidationKeyStoreFileName() {
		return getLWSSOParserConfiguration().getSaml2ValidationKeyStoreFileName();
	}

	/**
	 * @return The key store password.
	 */
	public String getSaml2ValidationKeyStorePassword() {
		return getLWSSOParserConfiguration().getSaml2ValidationKeyStorePassword();
	}

	/**
	 * @return The key store type.
	 */
	public String getSaml2ValidationKeyStoreType() {
		return getLWSSOParserConfiguration().getSaml2ValidationKeyStoreType();
	}

	/**
	 * @return The public key alias.
	 */
	public String getSaml2ValidationPublicKeyAlias() {
		return getLWSSOParserConfiguration().getSaml2ValidationPublicKeyAlias();
	}

	/**
	 * @return The role attribute name.
	 */
	public String getSaml2ValidationRoleAttributeName() {
		return getLWSSOParserConfiguration().getSaml2ValidationRoleAttributeName();
	}

	/**
	 * @return true if looks for the key store in the classpath or false if not.
	 */
	public boolean isSaml2CreationLookForKeyStoreInClasspath() {
		return getLWSSOParserConfiguration().isSaml2CreationLookForKeyStoreInClasspath();
	}

	/**
	 * @return true is use GZIP compression on the output, or false otherwise.
	 */
	public boolean isSaml2CreationUseGZIPCompression() {
		return getLWSSOParserConfiguration().isSaml2CreationUseGZIPCompression();
	}

	/**
	 * @return true if looks for the key store in the classpath or false if not.
	 */
	public boolean isSaml2ValidationLookForKeyStoreInClasspath() {
		return getLWSSOParserConfiguration().isSaml2ValidationLookForKeyStoreInClasspath();
	}

	/**
	 * @return true is use GZIP compression on the output, or false otherwise.
	 */
	public boolean isSaml2ValidationUseGZIPCompression() {
		return getLWSSOParserConfiguration().isSaml2ValidationUseGZIPCompression();
	}
	
	public String getCookieCreationTokenType() {
		return getLWSSOParserConfiguration().getCookieCreationTokenType();
	}
	
	public boolean isEnabledSAML2Support() {
		return getLWSSOParserConfiguration().isEnabledSAML2Support();
	}
	
	/**
	 * @return IDM cookie name.
	 */
	public String getIdmCookieName() {
		return getLWSSOParserConfiguration().getIdmCookieName();
	}
	
	/**
	 * @return IDM groups header name.
	 */
	public String getIdmGroupsHeaderName() {
		return getLWSSOParserConfiguration().getIdmGroupsHeaderName();
	}
	
	/**
	 * @return IDM groups separator.
	 */
	public String getIdmGroupsSeparator() {
		return getLWSSOParserConfiguration().getIdmGroupsSeparator();
	}

	/**
	 * @return IDM personalization fields mapping.
	 */
	public Map<String, String> getIdmPersonalizationFields() {
		return getLWSSOParserConfiguration().getIdmPersonalizationFields();
	}
	
	/**
	 * @return IDM roles header name.
	 */
	public String getIdmRolesHeaderName() {
		return getLWSSOParserConfiguration().getIdmRolesHeaderName();
	}
	
	/**
	 * @return IDM roles separator.
	 */
	public String getIdmRolesSeparator() {
		return getLWSSOParserConfiguration().getIdmRolesSeparator();
	}
	
	/**
	 * @return IDM user name header name.
	 */
	public String getIdmUserNameHeaderName() {
		return getLWSSOParserConfiguration().getIdmUserNameHeaderName();
	}
	
	/**
	 * @return Multi Domain SSO Servers that are authorized through host names.
	 */
	public String[] getMultiDomainTrustedHosts() {
		return getLWSSOParserConfiguration().getMultiDomainTrustedHosts();
	}
	
	/**
	 * @return Multi Domain SSO Servers that are authorized through DNS Domains.
	 */
	public String[] getMultiDomainTrustedDNSDomains() {
		return getLWSSOParserConfiguration().getMultiDomainTrustedDNSDomains();
	}
	
	/**
	 * @return Multi Domain SSO Servers that are authorized through FQDNs.
	 */
	public String[] getMultiDomainTrustedFQDNs() {
		return getLWSSOParserConfiguration().getMultiDomainTrustedFQDNs();
	}
	
	/**
	 * @return Multi Domain SSO Servers that are authorized through IPs.
	 */
	public String[] getMultiDomainTrustedIPs() {
		return getLWSSOParserConfiguration().getMultiDomainTrustedIPs();
	}
	
	/**
	 * @return Multi Domain SSO Servers that are authorized through net bios names.
	 */
	public String[] getMultiDomainTrustedNetBiosNames() {
		return getLWSSOParserConfiguration().getMultiDomainTrustedNetBiosNames();
	}

	/**
	 * @return loginURL.
	 */
	public String getLoginURL() {
		return getLWSSOParserConfiguration().getLoginURL();
	}
	
	/**
	 * @return logout URLs.
	 */
	public Map<String, Map<String, String>> getLogoutURLs() {
		return getLWSSOParserConfiguration().getLogoutURLs();
	}
	
	/**
	 * @return nonsecure URLs.
	 */
	public Map<String, Map<String, String>> getNonsecureURLs() {
		return getLWSSOParserConfiguration().getNonsecureURLs();
	}

	/**
	 * @return cryptoSource.
	 */
	public String getCryptoSource() {
		return getLWSSOParserConfiguration().getCryptoSource();
	}

	/**
	 * @return jcePbeAlgorithmName.
	 */
	public String getJcePbeAlgorithmName() {
		return getLWSSOParserConfiguration().getJcePbeAlgorithmName();
	}

	/**
	 * @return JceProviderName.
	 */
	public String getJceProviderName() {
		return getLWSSOParserConfiguration().getJceProviderName();
	}

	/**
	 * @return CheckIntegrity.
	 */
	public String getCheckIntegrity() {
		return getLWSSOParserConfiguration().getCheckIntegrity();
	}

	/**
	 * @return JcePbeMacAlgorithmName.
	 */
	public String getJcePbeMacAlgorithmName() {
		return getLWSSOParserConfiguration().getJcePbeMacAlgorithmName();
	}

	/**
	 * @return the direct key encoding mode.
	 */
	public String getDirectKeyEncoding() {
		return getLWSSOParserConfiguration().getDirectKeyEncoding();
	}

	/**
	 * @return true if the direct key is encoded.
	 */
	public boolean isDirectKeyEncoded() {
		return getLWSSOParserConfiguration().isDirectKeyEncoded();
	}
	
	/**
	 * @return the part of the user identifier field to be used as login name. 
	 */
	public String getUserIdentifierRetrieveFieldPart() {
		return getLWSSOParserConfiguration().getUserIdentifierRetrieveFieldPart();
	}
	
	/**
	 * @return Retrieve the mode that indicate the type of identifier field. 
	 */
	public String getUserIdentifierRetrieveMode() {
		return getLWSSOParserConfiguration().getUserIdentifierRetrieveMode();
	}

	/**
	 * @return the request attribute name. 
	 */
	public String getRequestAttributeName() {
		return getLWSSOParserConfiguration().getRequestAttributeName();
	}
	
	/**
	 * @return the whole field that indicate the identifier field. 
	 */
	public String getUserIdentifierRetrieveField() {
		return getLWSSOParserConfiguration().getUserIdentifierRetrieveField();
	}
	
	/**
	 * @return the Class Name of LoginName Resolver. 
	 */
	public String getLoginNameResolvingClass() {
		return getLWSSOParserConfiguration().getLoginNameResolvingClass();
	}
	
	/**
	 * @return is enabled LoginNameResolving. 
	 */
	public boolean isEnabledLoginNameResolving() {
		return getLWSSOParserConfiguration().isEnabledLoginNameResolving();
	}

	/**
	 * @return algorithmPaddingName.
	 */
	public String getAlgorithmPaddingName() {
		return getLWSSOParserConfiguration().getAlgorithmPaddingName();
	}

	/**
	 * @return cipherType.
	 */
	public String getCipherType() {
		return getLWSSOParserConfiguration().getCipherType();
	}

	/**
	 * @return encodingMode.
	 */
	public String getEncodingMode() {
		return getLWSSOParserConfiguration().getEncodingMode();
	}

	/**
	 * @return engineName.
	 */
	public String getEngineName() {
		return getLWSSOParserConfiguration().getEngineName();
	}

	/**
	 * @return keySize.
	 */
	public int getKeySize() {
		return getLWSSOParserConfiguration().getKeySize();
	}

	/**
	 * @return MacAlgorithmName.
	 */
	public String getMacAlgorithmName() {
		return getLWSSOParserConfiguration().getMacAlgorithmName();
	}

	/**
	 * @return MacKeySize.
	 */
	public int getMacKeySize() {
		return getLWSSOParserConfiguration().getMacKeySize();
	}

	/**
	 * @return MacPbeCount.
	 */
	public int getMacPbeCount() {
		return getLWSSOParserConfiguration().getMacPbeCount();
	}

	/**
	 * @return MacType.
	 */
	public String getMacType() {
		return getLWSSOParserConfiguration().getMacType();
	}

	/**
	 * @return paddingModeName.
	 */
	public String getPaddingModeName() {
		return getLWSSOParserConfiguration().getPaddingModeName();
	}

	/**
	 * @return pbeCount.
	 */
	public int getPbeCount() {
		return getLWSSOParserConfiguration().getPbeCount();
	}

	/**
	 * @return pbeDigestAlgorithm.
	 */
	public String getPbeDigestAlgorithm() {
		return getLWSSOParserConfiguration().getPbeDigestAlgorithm();
	}
	
	/**
	 * @return <code>true</code> if and only if "Idm Inbound Handler" is enabled as defined on the LW-SSO configuration.
	 */
	public boolean isIdmInboundHandlerEnabled() {
		return getLWSSOParserConfiguration().isIdmInboundHandlerEnabled();
	}
	
	/**
	 * @return <code>true</code> if and only if "LW-SSO Inbound Handler" is enabled as defined on the LW-SSO configuration.
	 */
	public boolean isLwssoInboundHandlerEnabled() {
		return getLWSSOParserConfiguration().isLwssoInboundHandlerEnabled();
	}
	
	/**
	 * @return <code>true</code> if and only if "Client Certificate Inbound Handler" is enabled as defined on the LW-SSO configuration.
	 */
	public boolean isClientCertificateInboundHandlerEnabled() {
		return getLWSSOParserConfiguration().isClientCertificateInboundHandlerEnabled();
	}
	
	/**
	 * @return <code>true</code> if and only if "SAML2 Inbound Handler" is enabled as defined on the LW-SSO configuration.
	 */
	public boolean isSaml2InboundHandlerEnabled() {
		return getLWSSOParserConfiguration().isSaml2InboundHandlerEnabled();
	}
	
	/**
	 * @return <code>true</code> if and only if the local server is configured as master.
	 */
	public boolean isMaster() {
		return getLWSSOParserConfiguration().isMaster();
	}

	/**
	 * @return the authenication point URL.
	 */
	public String getAuthenicationPointURL() {
		return getLWSSOParserConfiguration().getAuthenicationPointURL();
	}
	
	/**
	 * @return the validation point ID.
	 */
	public String getValidationPointID() {
		return getLWSSOParserConfiguration().getValidationPointID();
	}

	/**
	 * @return <code>true</code> is the Validation Point Handler is enabled as defined on the LW-SSO configuration.
	 */
	public boolean isValidationPointHandlerEnabled() {
		return getLWSSOParserConfiguration().isValidationPointHandlerEnabled();
	}

	/**
	 * @return the master authentication URL.
	 */
	public String getMasterAuthenticationURL() {
		return getLWSSOParserConfiguration().getMasterAuthenticationURL();
	}

	/**
	 * @return <code>true</code> if Authentication Point Handler is enabled<br />
	 * according to the configuration.
	 */
	public boolean isAuthenticationPointHandlerEnabled() {
		return getLWSSOParserConfiguration().isAuthenticationPointHandlerEnabled();
	}

	/**
	 * @return the authentication point server.
	 */
	public String getAuthenicationPointServer() {
		return getLWSSOParserConfiguration().getAuthenicationPointServer();
	}

	/**
	 * @return <code>true</code> if the authentication point is beside the validation point.
	 */
	public boolean isAuthenticationPointBesideValidationPoint() {
		return getLWSSOParserConfiguration().isAuthenticationPointBesideValidationPoint();
	}

}
