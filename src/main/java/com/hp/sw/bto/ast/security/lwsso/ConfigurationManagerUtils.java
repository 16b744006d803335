package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.generichandlers.conf.ConfigurationManager;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationInternal;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.ManifestReader;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.UIInvocationManager;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.WSInvocationManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.DefaultBootstrap;

/**
 * Singleton entry point to configuration.
 * This class separates the direct configuration API from LWSSO open interface to all required elements.
 */
public class ConfigurationManagerUtils implements ConfigurationManager, LWSSOConfigurationInternal
{

	/** Logger instance. */
	private static final Log logger = LogFactory.getLog(ConfigurationManagerUtils.class);
    
    /**
     * Static singleton instance.
     */
    private static final ConfigurationManagerUtils instance = new ConfigurationManagerUtils();
    
    /**
     * Static method to get singleton.
     * @return a singleton
     */
    public static ConfigurationManagerUtils getInstance() {
        // The instance is created eagerly when the class loads, so no locking is needed here.
        // Every caller shares this one instance, and with it the lock used by init and reload.
        return instance;
    }
    
    /**
     * Hidden singleton constructor.
     */
    private ConfigurationManagerUtils() {
        // This constructor runs while the class itself is being initialized, because the static
        // instance field is created eagerly. Static fields are assigned in textual order, and
        // logger is declared above instance, so logger is already set here. Moving instance above
        // logger would make this line throw NullPointerException.
        if (logger.isDebugEnabled()) {
            logger.debug("ConfigurationManagerUtils - default constructor; this is ["
                    + this + "].");
        }
    }    
    
    /**
     * Internal initialization.
     * @param configuration local configuration
     */
    private synchronized void internalInit(LWSSOConfigurationImpl configuration) {
        // Synchronized on the singleton, like the public init and reload methods that call it.
        // Java monitors are reentrant, so the nested lock taken from those callers does not block.
        // This method is only reached after the manager's init or reload call has returned.
        if (logger.isDebugEnabled()) {
            logger.debug("internalInit(LWSSOConfiguration) - start");
        }

        // A null configuration skips both interceptor inits, and through the repeated null test
        // below it skips the SAML2 bootstrap as well. In that case only the calling stack and the
        // debug lines are logged. When a configuration is present, WS interceptors are always
        // initialized before the UI ones and before the bootstrap.
        if(configuration != null){
	        // init SOAP interceptors
	    	WSInvocationManager.getInstance().init(configuration.getWebService());

	    	if(configuration.getWebuiConfig() != null){
	    		UIInvocationManager.getInstance().init(configuration.getWebuiConfig().getValidation());
	    	}
	    }

        // With SAML2 enabled, bootstrap runs on every internalInit, which includes each reload and
        // not only the first init. Turning the flag on later through setEnabledSAML2Support does
        // not trigger it by itself; only a following reload reaches this code, because init does
        // nothing once initialized.
        if(configuration != null && configuration.isEnabledSAML2Support()){
            try {
            	if(logger.isDebugEnabled()){
            		logger.debug("Access to ["+DefaultBootstrap.class.getName()+".bootstrap()]. ClassLoader: "+DefaultBootstrap.class.getClassLoader().toString());
            	}
                // Sets up OpenSAML's global library configuration (builders, marshallers and
                // unmarshallers), which SAML2 token handling depends on.
                DefaultBootstrap.bootstrap();
            } catch (Exception e) {
                // Reached for any Exception, checked or runtime. Errors, such as a class that
                // cannot be linked, are not caught here and pass through without the wrapper or
                // this log line.
                String errorString = "Can not load SAML2 library";
                
                // The cause is logged here before rethrowing, so it is recorded even if a caller
                // catches and drops the wrapper.
                logger.error(errorString, e);
                
                // internalInit declares no throws clause, so LWSSOConfigurationException must be
                // unchecked. It reaches every init and reload caller unwrapped, with the bootstrap
                // failure as its cause. By this point the manager has already loaded the new
                // configuration, and the WS and UI interceptors have already been initialized from
                // it.
                throw new LWSSOConfigurationException(
                        errorString,
                        e);
            }
        }
        
        // Runs on every path, including a null configuration. Together with the call in the public
        // method, each init or reload therefore records the calling stack twice.
        LWSSOInternalUtils.logCallingStack(this);
        
        if (logger.isDebugEnabled()) {
            logger.debug("internalInit(LWSSOConfiguration) - end");
        }
    }

	/**
	 * Utility method to get LWSSO configuration.
	 * @return LWSSO configuration
	 */
	public static LWSSOConfigurationImpl getLWSSOConfiguration(){
		// Looked up on every call instead of cached, so each delegate below acts on whatever
		// configuration the manager holds at that moment, including one replaced by a reload. This
		// method itself never initializes anything.
		return LWSSOConfigurationManager.getInstance().getConfiguration();
	}
	
    /**
     * Initialize by using default properties file.
     * @throws LWSSOConfigurationException if initialization fails
     */
	public synchronized void init() throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("init() - start");
        }

        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
		// Only the manager's flag gates this block. Once that flag reports initialized, every
		// later init call is a no-op whatever source it names, and only reload applies a new
		// source. The check and the init both run under this instance's lock, so two threads
		// calling init through this class at the same time initialize only once.
		if(!configurationManager.isInitialized()){
	        logger.debug("Still not initialized - init now.");
	        
	        LWSSOInternalUtils.logCallingStack(this);
	
	        // The configuration is fetched only after this call, so internalInit receives what
	        // this call loaded.
	        configurationManager.init();
			LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
			
			internalInit(configuration);
		}
		else{
			// The default source is not read again here; reload() is the way to pick up changes.
			logger.debug("Already initialized.");
		}

        if (logger.isDebugEnabled()) {
            logger.debug("init() - end");
        }
	}
	
	
    /**
     * Initializes LWSSO framework from specified configuration properties file.
     * @param fileName a properties file name
     * @throws FileNotFoundException if file specified does not exist
     * @throws LWSSOConfigurationException if file exists but it can not be loaded
     */
	public synchronized void init(String fileName) throws FileNotFoundException, LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("init(String) - start");
        }
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
		// Same gate as init(): if already initialized, fileName is never opened, so this call
		// cannot throw FileNotFoundException.
		if(!configurationManager.isInitialized()){
	        logger.debug("Still not initialized - init now.");
	        
	        LWSSOInternalUtils.logCallingStack(this);
	
	        // A FileNotFoundException from this call escapes unchanged to the caller, and
	        // internalInit does not run.
	        configurationManager.init(fileName);
			LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
			
			internalInit(configuration);
		}
		else{
			logger.debug("Already initialized.");
		}
		
        if (logger.isDebugEnabled()) {
            logger.debug("init(String) - end");
        }
	}
	
    /**
     * Loads configuration from the specified input stream.
     * @param inputStream an input stream to be used as configuration source
     * @throws LWSSOConfigurationException if initialization fails
     */
	public synchronized void init(InputStream inputStream) throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("init(InputStream) - start");
        }
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
		// Same gate as init(): if already initialized, inputStream is never read. Nothing in this
		// method closes the stream in either branch.
		if(!configurationManager.isInitialized()){
	        logger.debug("Still not initialized - init now.");
	        
	        LWSSOInternalUtils.logCallingStack(this);
	
	        configurationManager.init(inputStream);
			LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
			
			internalInit(configuration);
		}
		else{
			logger.debug("Already initialized.");
		}
		
        if (logger.isDebugEnabled()) {
            logger.debug("init(InputStream) - end");
        }
	}
	
    /**
     * Loads configuration from the specified string.
     * The structure of the string is same as in the general properties file format.
     * @param theWholeConfiguration a configuration string to be used as configuration source
     * @throws LWSSOConfigurationException if initialization fails
     */
	public synchronized void initFromString(String theWholeConfiguration) throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("initFromString(String) - start");
        }
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();

        // Same gate as init(): once initialized, theWholeConfiguration is ignored.
        if(!configurationManager.isInitialized()){
	        logger.debug("Still not initialized - init now.");
	        
	        LWSSOInternalUtils.logCallingStack(this);
	
	        configurationManager.initFromString(theWholeConfiguration);
			LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
			
			internalInit(configuration);
		}
		else{
			logger.debug("Already initialized.");
		}
		
        if (logger.isDebugEnabled()) {
            logger.debug("initFromString(String) - end");
        }
	}
	
    /**
     * Allows checking if the configuration has been initialized.
     * @return if configuration has been initialized
     */
	public synchronized boolean isInitialized(){
        // Synchronized, so it waits for an init or reload running on another thread before
        // reporting the manager's flag. The delegating getters and setters below are not
        // synchronized and do not wait.
        if (logger.isDebugEnabled()) {
            logger.debug("isInitialized() - start");
        }

        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
        boolean returnboolean = configurationManager.isInitialized();
        if (logger.isDebugEnabled()) {
            logger.debug("isInitialized() - end");
        }
        return returnboolean;
	}
	
    /**
     * Reinitializes configuration from the default source.
     *
     * @throws LWSSOConfigurationException if configuration reinitialization fails
     */
	public synchronized void reload() throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("reload() - start");
        }
		
        LWSSOInternalUtils.logCallingStack(this);
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
        // The manager reloads first, and the configuration is fetched afterwards, so internalInit
        // sees the reloaded values. Swapping these steps would initialize the interceptors from
        // the previous configuration. Unlike init, there is no isInitialized check, so every call
        // re-runs the interceptor init and, when SAML2 is enabled, the OpenSAML bootstrap.
        configurationManager.reload();
        
		LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
		
		internalInit(configuration);
		
        if (logger.isDebugEnabled()) {
            logger.debug("reload() - end");
        }
	}
	
	/**
     * Reinitializes configuration from specified property file.
	 * @param fileName a property file name to be used as reload source
     *
     * @throws FileNotFoundException if file specified does not exist
	 * @throws LWSSOConfigurationException if configuration reload fails
	 */
	public synchronized void reload(String fileName) throws FileNotFoundException, LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("reload(String) - start");
        }

        LWSSOInternalUtils.logCallingStack(this);
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
        // As in reload(), there is no initialized check. If the manager throws, including
        // FileNotFoundException, internalInit is not reached, so this call leaves the interceptors
        // as they were.
        configurationManager.reload(fileName);
        
		LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
		
		internalInit(configuration);
		
        if (logger.isDebugEnabled()) {
            logger.debug("reload(String) - end");
        }
	}
	
    /**
     * Reinitializes configuration from specified input stream.
     * @param inputStream an input stream to be used as reload source
     * 
     * @throws LWSSOConfigurationException if configuration reload fails
     */
	public synchronized void reload(InputStream inputStream) throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("reload(InputStream) - start");
        }
		
        LWSSOInternalUtils.logCallingStack(this);
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
        // As in reload(), this always re-runs internalInit on success; a failure in the manager
        // skips it. Nothing in this method closes inputStream.
        configurationManager.reload(inputStream);
        
		LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
		
		internalInit(configuration);
		
        if (logger.isDebugEnabled()) {
            logger.debug("reload(InputStream) - end");
        }
	}
	
	/**
     * Reinitializes configuration from specified properties in string format.
     * The structure of the string is same as in the general properties file format.
     * @param theWholeConfiguration a configuration string to be used as reload source
     *
     * @throws LWSSOConfigurationException if configuration reload fails
	 */
	public synchronized void reloadFromString(String theWholeConfiguration) throws LWSSOConfigurationException{
        if (logger.isDebugEnabled()) {
            logger.debug("reloadFromString(String) - start");
        }
		
        LWSSOInternalUtils.logCallingStack(this);
        
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        
        // As in reload(), this always re-runs internalInit on success, and a failure in the
        // manager skips it.
        configurationManager.reloadFromString(theWholeConfiguration);
        
		LWSSOConfigurationImpl configuration = configurationManager.getConfiguration();
		
		internalInit(configuration);
		
        if (logger.isDebugEnabled()) {
            logger.debug("reloadFromString(String) - end");
        }
	}
	
	/**
	 * Allows setting init string directly.
	 * @param initStringParam new init string
	 */
	public static void setInitString(String initStringParam){
		// Static, and written to LWSSOContextConfig rather than to the object returned by
		// getLWSSOConfiguration(). Unlike the two methods below, it neither recreates crypto nor
		// persists anything.
		LWSSOContextConfig.setInitString(initStringParam);
	}

	/**
	 * Allows the changing of initialization string and recreating cryptographic
	 * functionality.
	 * @param initStringParam new init string
	 */
	public void setInitStringAndRecreateCrypto(String initStringParam){
        if (logger.isDebugEnabled()) {
            logger.debug("setInitStringAndRecreateCrypto(String).");
        }
                
		// Goes to the current configuration object. Unlike the next method, this variant does not
		// take the persisting path.
		getLWSSOConfiguration().setInitStringAndRecreateCrypto(initStringParam);
	}
	
	/**
	 * Allows the changing of initialization string, persisting into configuration
	 * and recreating cryptographic functionality.
	 * @param initStringParam new init string
	 */
	public void setInitStringAndPersistAndRecreateCrypto(String initStringParam){
		// Does the same as the method above, plus the persisting step; both are handled by the
		// configuration object.
		getLWSSOConfiguration().setInitStringAndPersistAndRecreateCrypto(initStringParam);
	}
	
    /**
     * Sets lwsso expiration period.
     * @param expirationPeriod the expiration period
     */
    public void setExpirationPeriod(int expirationPeriod) {
    	getLWSSOConfiguration().setExpirationPeriod(expirationPeriod);
    }
	
	/**
	 * @param secureHTTPCookie if the cookie will be secured
	 */
	public void setSecureHTTPCookie(boolean secureHTTPCookie){
		getLWSSOConfiguration().setSecureHTTPCookie(secureHTTPCookie);
	}
    /**
     * Returns LWSSO plugin type.
     * @return the lwsso plugin type
     */
    public String getLWSSOPluginType() {
        return getLWSSOConfiguration().getLWSSOPluginType();
    }
    
    /**
     * Returns flag for enforcing session creation.
     * @return if session creation will be enforced
     */
    public boolean isEnforceSessionCreation() {
        return getLWSSOConfiguration().isEnforceSessionCreation();
    }
    /**
     * @return if session fixation will be performed
     */
    public boolean isPerformSessionFixation() {
        return getLWSSOConfiguration().isPerformSessionFixation();
    }

    /**
     * Returns prefix.
     * @return the role prefix
     */
    public String getRolePrefix() {
        return getLWSSOConfiguration().getRolePrefix();
    }
    
    /**
     * Predicate.
     * @return if roles will be taken from plugin to LWSSO
     */
    public boolean isTakeRolesFromPlugin2LWSSO() {
        return getLWSSOConfiguration().isTakeRolesFromPlugin2LWSSO();
    }

    /**
     * @return if roles from LWSSO will be taken
     */
    public String getTakeRolesFromLWSSO2Plugin() {
        return getLWSSOConfiguration().getTakeRolesFromLWSSO2Plugin();
    }

    /**
     * @return role case
     */
    public String getRoleCaseConversion() {
        return getLWSSOConfiguration().getRoleCaseConversion();
    }

    /**
     * @return the group prefix
     */
    public String getGroupPrefix() {
        return getLWSSOConfiguration().getGroupPrefix();
    }
    
    /**
     * Predicate
     * @return if groups will be taken from plugin to LWSSO
     */
    public boolean isTakeGroupsFromPlugin2LWSSO() {
        return getLWSSOConfiguration().isTakeGroupsFromPlugin2LWSSO();
    }

    /**
     * @return if groups will be taken from LWSSO
     */
    public String getTakeGroupsFromLWSSO2Plugin() {
        return getLWSSOConfiguration().getTakeGroupsFromLWSSO2Plugin();
    }

    /**
     * @return group case
     */
    public String getGroupCaseConversion() {
        return getLWSSOConfiguration().getGroupCaseConversion();
    }
    
    /**
     * @return build time
     */
    static public String getBuildTime(){
    	// Static, and read through ManifestReader rather than from the LWSSO configuration, so it
    	// needs no init of this class.
    	return ManifestReader.getBuildTime();
    }
    
    /**
     * @return build version
     */
    static public String getBuildVersion(){
    	return ManifestReader.getBuildVersion();
    }
    
    /**
     * @return version
     */
    static public String getVersion(){
    	// A fixed literal, independent of the manifest values that getBuildVersion() and
    	// getBuildTime() return; it changes only when this line does.
    	return "5.0";
    }
    
    /**
     * @return plugin name
     */
    static public String getName(){
    	return "Lightweight Single Sign On framework";
    }
    
    /**
     * @return configuration string in property file format
     */
	public String getConfigurationString() {
        if (logger.isDebugEnabled()) {
            logger.debug("getConfigurationString() - start");
        }

        // Not synchronized, unlike isInitialized, so a call made during a reload on another thread
        // does not wait for the reload to finish.
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        String configurationString = configurationManager.getConfigurationString();
        
        if (logger.isDebugEnabled()) {
            logger.debug("getConfigurationString() - end");
        }
        return configurationString;
	}
	
    /**
     * Allows enabling/disabling lwsso.
     * @param enabled if lwsso is enabled
     */
	public void setEnabled(boolean enabled){
		getLWSSOConfiguration().setEnabled(enabled);
	}

    /**
     * Adds new protected domain to protected domain list
     * @param protectedDomain protected domain to add
     */
    public void addProtectedDomain(String protectedDomain){
    	getLWSSOConfiguration().addProtectedDomain(protectedDomain);
    }
    
    /**
     * Clears list of protected domains.
     */
    public void clearProtectedDomains(){
    	// Removes every protected domain; follow it with addProtectedDomain calls to replace the
    	// whole list.
    	getLWSSOConfiguration().clearProtectedDomains();
    }
    
    /**
     * @return the protected domains
     */
    public String[] getProtectedDomains(){
    	return getLWSSOConfiguration().getProtectedDomains();
    }

    /**
     * @return the domain
     */
    public String getDomain() {
        return getLWSSOConfiguration().getDomain();
    }
    
    /**
     * @return if cookie will be secured.
     * Secured cookie will not be transfered over http if it is used.
     * It will be only used over https protocol.
     */
    public boolean isSecureHTTPCookie(){
       return getLWSSOConfiguration().isSecureHTTPCookie();
    }

    /**
     * @return the expiration period
     */
    public int getExpirationPeriod() {
        return getLWSSOConfiguration().getExpirationPeriod();
    }
    
    /**
     * @return the init string
     */
    public String getInitString() {
        return getLWSSOConfiguration().getInitString();
    }
    
    /**
     * @return if LWSSO is enabled
     */
    public boolean isEnabled(){
    	return getLWSSOConfiguration().isEnabled();
    }
    
    /**
     * @return if cookie creation is enabled
     */
    public boolean isEnabledCookieCreation(){
    	return getLWSSOConfiguration().isEnabledCookieCreation();
    }
    
    /**
     * @return if cookie will be automatically created upon authentication
     */
    public boolean isEnabledAutoCookieCreation(){
    	return getLWSSOConfiguration().isEnabledAutoCookieCreation();
    }
    
    /**
     * @return the mode
     */
    public String getLWSSOMode(){
    	return getLWSSOConfiguration().getLWSSOMode();
    }
    /**
     * @param mode the mode to set
     */
    public void setLWSSOMode(String mode){
    	getLWSSOConfiguration().setLWSSOMode(mode);
    }
    
    /**
     * Changes domain.
     * @param domain the domain to set
     */
    public void setDomain(String domain){
    	getLWSSOConfiguration().setDomain(domain);
    }

    /**
     * @param enabledCookieCreation the enabledCookieCreation to set
     */
    public void setEnabledCookieCreation(boolean enabledCookieCreation){
    	getLWSSOConfiguration().setEnabledCookieCreation(enabledCookieCreation);
    }

	/**
	 * @return full server url
	 */
	public String getFullServerURL(){
		return getLWSSOConfiguration().getFullServerURL();
	}
	
	/**
	 * @return reverse proxy ips
	 */
	public String[] getReverseProxyIPs(){
		return getLWSSOConfiguration().getReverseProxyIPs();
	}
	
	/**
	 * @return if reverse proxy is enabled
	 */
	public boolean isReverseProxyEnabled(){
		return getLWSSOConfiguration().isReverseProxyEnabled();
	}
	
	/**
	 * Set reverse proxy instead of direct server URL.
     * @param fullServerURL full server url
     * @param reverseProxyIPs reverse proxy ips
     */
    public void setReverseProxy(String fullServerURL,
            String[] reverseProxyIPs) {
    	// Sets the server URL and the proxy IPs in one call; setReverseProxyEnabled below toggles
    	// the mode without touching either of them.
    	getLWSSOConfiguration().setReverseProxy(fullServerURL, reverseProxyIPs);
    }

    /**
     * Allows specification of enable/disabled status of reverse proxy without necessary specification
     * of full server url and reverse proxy ips.
     * @param reverseProxyEnabled if reverse proxy is enabled
     */
	public void setReverseProxyEnabled(boolean reverseProxyEnabled) {
		getLWSSOConfiguration().setReverseProxyEnabled(reverseProxyEnabled);
	}
	
	/**
	 * @return SAML2 token expiration period
	 */
	public int getSaml2CreationExpirationPeriod(){
		return getLWSSOConfiguration().getSaml2CreationExpirationPeriod();
	}
	
	/**
	 * @return SAML2 group attribute name
	 */
	public String getSaml2CreationGroupAttributeName(){
		return getLWSSOConfiguration().getSaml2CreationGroupAttributeName();
	}
	
	/**
	 * @return SAML2 keystore file name
	 */
	public String getSaml2CreationKeyStoreFileName(){
		return getLWSSOConfiguration().getSaml2CreationKeyStoreFileName();
	}
	
	/**
	 * @return SAML2 keystore password
	 */
	public String getSaml2CreationKeyStorePassword(){
		return getLWSSOConfiguration().getSaml2CreationKeyStorePassword();
	}
	
	/**
	 * @return SAML2 keystore type for token creation
	 */
	public String getSaml2CreationKeyStoreType(){
		return getLWSSOConfiguration().getSaml2CreationKeyStoreType();
	}
	
	/**
	 * @return SAML2 private key alias
	 */
	public String getSaml2CreationPrivateKeyAlias(){
		return getLWSSOConfiguration().getSaml2CreationPrivateKeyAlias();
	}
	
	/**
	 * @return SAML2 private key password
	 */
	public String getSaml2CreationPrivateKeyPassword(){
		return getLWSSOConfiguration().getSaml2CreationPrivateKeyPassword();
	}
	
	/**
	 * @return SAML2 role attribute name
	 */
	public String getSaml2CreationRoleAttributeName(){
		return getLWSSOConfiguration().getSaml2CreationRoleAttributeName();
	}
	
	/**
	 * @return SAML2 signature algorithm
	 */
	public String getSaml2CreationSignatureAlgorithm(){
		return getLWSSOConfiguration().getSaml2CreationSignatureAlgorithm();
	}
	
	/**
	 * @return SAML2 group attribute name for validation
	 */
	public String getSaml2ValidationGroupAttributeName(){
		return getLWSSOConfiguration().getSaml2ValidationGroupAttributeName();
	}
	
	/**
	 * @return SAML2 keystore file name for validation
	 */
	public String getSaml2ValidationKeyStoreFileName(){
		return getLWSSOConfiguration().getSaml2ValidationKeyStoreFileName();
	}
	
	/**
	 * @return SAML2 keystore password for validation
	 */
	public String getSaml2ValidationKeyStorePassword(){
		return getLWSSOConfiguration().getSaml2ValidationKeyStorePassword();
	}
	
	/**
	 * @return SAML2 keystore type for token validation
	 */
	public String getSaml2ValidationKeyStoreType(){
		return getLWSSOConfiguration().getSaml2ValidationKeyStoreType();
	}
	
	/**
	 * @return SAML2 public key alias for validation
	 */
	public String getSaml2ValidationPublicKeyAlias(){
		return getLWSSOConfiguration().getSaml2ValidationPublicKeyAlias();
	}
	
	/**
	 * @return SAML2 role attribute name
	 */
	public String getSaml2ValidationRoleAttributeName(){
		return getLWSSOConfiguration().getSaml2ValidationRoleAttributeName();
	}
	
	/**
	 * @return if look for SAML2 keystore file in classpath for token creation.
	 */
	public boolean isSaml2CreationLookForKeyStoreInClasspath(){
		return getLWSSOConfiguration().isSaml2CreationLookForKeyStoreInClasspath();
	}
	
	/**
	 * @return if GZIP compression should be used for SAML2 creation.
	 */
	public boolean isSaml2CreationUseGZIPCompression(){
		return getLWSSOConfiguration().isSaml2CreationUseGZIPCompression(); 
	}
	
	/**
	 * @return if look for SAML2 keystore file in classpath for validation
	 */
	public boolean isSaml2ValidationLookForKeyStoreInClasspath(){
		return getLWSSOConfiguration().isSaml2ValidationLookForKeyStoreInClasspath();
	}
	
	/**
	 * @return if GZIP compression should be used for SAML2 validation.
	 */
	public boolean isSaml2ValidationUseGZIPCompression(){
		return getLWSSOConfiguration().isSaml2ValidationUseGZIPCompression();
	}
	
	/**
	 * @param expirationPeriod SAML2 token expiration period
	 */
	public void setSaml2CreationExpirationPeriod(int expirationPeriod){
		getLWSSOConfiguration().setSaml2CreationExpirationPeriod(expirationPeriod);
	}
	
	/**
	 * @param groupAttributeName SAML2 group attribute name
	 */
	public void setSaml2CreationGroupAttributeName(String groupAttributeName){
		getLWSSOConfiguration().setSaml2CreationGroupAttributeName(groupAttributeName);
	}
	
	/**
	 * @param keyStoreFileName SAML2 keystore file name
	 */
	public void setSaml2CreationKeyStoreFileName(String keyStoreFileName){
		getLWSSOConfiguration().setSaml2CreationKeyStoreFileName(keyStoreFileName);
	}
	
	/**
	 * @param keyStorePassword SAML2 keystore password
	 */
	public void setSaml2CreationKeyStorePassword(String keyStorePassword){
		getLWSSOConfiguration().setSaml2CreationKeyStorePassword(keyStorePassword);
	}
	
	/**
	 * @param keyStoreType SAML2 keystore type for token creation
	 */
	public void setSaml2CreationKeyStoreType(String keyStoreType){
		getLWSSOConfiguration().setSaml2CreationKeyStoreType(keyStoreType);
	}
	
	/**
	 * @param lookForKeyStoreInClasspath if look for SAML2 keystore file in classpath for token creation
	 */
	public void setSaml2CreationLookForKeyStoreInClasspath(boolean lookForKeyStoreInClasspath){
		getLWSSOConfiguration().setSaml2CreationLookForKeyStoreInClasspath(lookForKeyStoreInClasspath);
	}
	
	/**
	 * @param privateKeyAlias SAML2 private key alias
	 */
	public void setSaml2CreationPrivateKeyAlias(String privateKeyAlias){
		getLWSSOConfiguration().setSaml2CreationPrivateKeyAlias(privateKeyAlias);
	}
	
	/**
	 * @param privateKeyPassword SAML2 private key password
	 */
	public void setSaml2CreationPrivateKeyPassword(String privateKeyPassword){
		getLWSSOConfiguration().setSaml2CreationPrivateKeyPassword(privateKeyPassword);
	}
	
	/**
	 * @param roleAttributeName SAML2 role attribute name
	 */
	public void setSaml2CreationRoleAttributeName(String roleAttributeName){
		getLWSSOConfiguration().setSaml2CreationRoleAttributeName(roleAttributeName);
	}
	
	/**
	 * @param signatureAlgorithm SAML2 signature algorithm
	 */
	public void setSaml2CreationSignatureAlgorithm(String signatureAlgorithm){
		getLWSSOConfiguration().setSaml2CreationSignatureAlgorithm(signatureAlgorithm);
	}
	
	/**
	 * @param useGZIPCompression the useGZIPCompression to set
	 */
	public void setSaml2CreationUseGZIPCompression(boolean useGZIPCompression){
		getLWSSOConfiguration().setSaml2CreationUseGZIPCompression(useGZIPCompression); 
	}
	
	/**
	 * @param groupAttributeName SAML2 group attribute name for token validation
	 */
	public void setSaml2ValidationGroupAttributeName(String groupAttributeName){
		getLWSSOConfiguration().setSaml2ValidationGroupAttributeName(groupAttributeName);
	}
	
	/**
	 * @param keyStoreFileName SAML2 keystore file name for token validation
	 */
	public void setSaml2ValidationKeyStoreFileName(String keyStoreFileName){
		getLWSSOConfiguration().setSaml2ValidationKeyStoreFileName(keyStoreFileName);
	}
	
	/**
	 * @param keyStorePassword SAML2 keystore password for token validation
	 */
	public void setSaml2ValidationKeyStorePassword(String keyStorePassword){
		getLWSSOConfiguration().setSaml2ValidationKeyStorePassword(keyStorePassword);
	}
	
	/**
	 * @param keyStoreType SAML2 keystore type for token validation
	 */
	public void setSaml2ValidationKeyStoreType(String keyStoreType){
		getLWSSOConfiguration().setSaml2ValidationKeyStoreType(keyStoreType);
	}
	
	/**
	 * @param lookForKeyStoreInClasspath if look for SAML2 keystore file in classpath for token validation
	 */
	public void setSaml2ValidationLookForKeyStoreInClasspath(boolean lookForKeyStoreInClasspath){
		getLWSSOConfiguration().setSaml2ValidationLookForKeyStoreInClasspath(lookForKeyStoreInClasspath);
	}
	
	/**
	 * @param publicKeyAlias SAML2 public key alias for token validation
	 */
	public void setSaml2ValidationPublicKeyAlias(String publicKeyAlias){
		getLWSSOConfiguration().setSaml2ValidationPublicKeyAlias(publicKeyAlias);
	}
	
	/**
	 * @param roleAttributeName SAML2 role attribute name
	 */
	public void setSaml2ValidationRoleAttributeName(String roleAttributeName){
		getLWSSOConfiguration().setSaml2ValidationRoleAttributeName(roleAttributeName);
	}
	
	/**
	 * @param useGZIPCompression the useGZIPCompression to set
	 */
	public void setSaml2ValidationUseGZIPCompression(boolean useGZIPCompression){
		getLWSSOConfiguration().setSaml2ValidationUseGZIPCompression(useGZIPCompression);
	}
	
	/**
	 * @return cookie type
	 */
	public String getCookieCreationTokenType(){
		return getLWSSOConfiguration().getCookieCreationTokenType();
	}
	
	/**
	 * @return if SAML2 support is enabled
	 */
	public boolean isEnabledSAML2Support(){
		return getLWSSOConfiguration().isEnabledSAML2Support();
	}
	
	/**
	 * Allows ability to define cookie type for creation
	 * @param cookieCreationTokenType the cookieCreationTokenType to set
	 */
	public void setCookieCreationTokenType(String cookieCreationTokenType){
		getLWSSOConfiguration().setCookieCreationTokenType(cookieCreationTokenType);
	}
	
	/**
	 * @param enabledAutoCookieCreation the enabledAutoCookieCreation to set
	 */
	public void setEnabledAutoCookieCreation(boolean enabledAutoCookieCreation){
		getLWSSOConfiguration().setEnabledAutoCookieCreation(enabledAutoCookieCreation);
	}
	
	/**
	 * @param enabledSAML2Support the enabledSAML2Support to set
	 */
	public void setEnabledSAML2Support(boolean enabledSAML2Support){
		// Only changes the flag. The OpenSAML bootstrap reads this flag in internalInit, so the
		// change reaches the bootstrap only at the next reload.
		getLWSSOConfiguration().setEnabledSAML2Support(enabledSAML2Support);
	}
	// IDM
    /**
     * Adds new desired personalization field to personalization fields list.
     * @param personalizationFieldHeaderName the personalization field header name
     * @param securityContextAttributeName the security context attribute name
     */
    public void addIdmPersonalizationField(
    		String personalizationFieldHeaderName, String securityContextAttributeName) {
    	getLWSSOConfiguration().addIdmPersonalizationField(personalizationFieldHeaderName, securityContextAttributeName);
    }

    /**
     * Clears all idm personalization fields from the list.
     */
    public void clearIdmPersonalizationFields() {
    	getLWSSOConfiguration().clearIdmPersonalizationFields();
    }

    /**
     * @return idm cookie name
     */
    public String getIdmCookieName() {
        return getLWSSOConfiguration().getIdmCookieName();
    }

    /**
     * @return header name to put groups extracted from incoming idm token 
     */
    public String getIdmGroupsHeaderName() {
        return getLWSSOConfiguration().getIdmGroupsHeaderName();
    }

    /**
     * @return separator in case there are more than one group
     */
    public String getIdmGroupsSeparator() {
        return getLWSSOConfiguration().getIdmGroupsSeparator();
    }

    /**
     * @return the idm personalization fields
     */
    public Map<String, String> getIdmPersonalizationFields() {
        return getLWSSOConfiguration().getIdmPersonalizationFields();
    }

    /**
     * @return header name to put roles extracted from incoming idm token 
     */
    public String getIdmRolesHeaderName() {
        return getLWSSOConfiguration().getIdmRolesHeaderName();
    }

    /**
     * @return separator in case there are more than one role
     */
    public String getIdmRolesSeparator() {
        return getLWSSOConfiguration().getIdmRolesSeparator();
    }

    /**
     * @return header name to put user name
     */
    public String getIdmUserNameHeaderName() {
        return getLWSSOConfiguration().getIdmUserNameHeaderName();
    }

    /**
     * @param cookieName the idm cookie name to set
     */
    public void setIdmCookieName(String cookieName) {
    	getLWSSOConfiguration().setIdmCookieName(cookieName);
    }

    /**
     * @param groupsHeaderName the idm groups header name to set
     * @param groupsSeparator the idm groups separator to set
     */
    public void setIdmGroupsHeaderName(String groupsHeaderName,
            String groupsSeparator) {
    	// The header name and its separator are set together; the separator is used when more than
    	// one group is present.
    	getLWSSOConfiguration().setIdmGroupsHeaderName(groupsHeaderName, 
                groupsSeparator);
    }

    /**
     * @param rolesHeaderName the idm roles header name to set
     * @param rolesSeparator the idm roles separator to be set
     */
    public void setIdmRolesHeaderName(String rolesHeaderName,
            String rolesSeparator) {
    	// The header name and its separator are set together; the separator is used when more than
    	// one role is present.
    	getLWSSOConfiguration().setIdmRolesHeaderName(rolesHeaderName, rolesSeparator);
    }
    
    /**
     * @param userNameHeaderName the idm user name header name to set
     */
    public void setIdmUserNameHeaderName(String userNameHeaderName) {
    	getLWSSOConfiguration().setIdmUserNameHeaderName(userNameHeaderName);
    }
    
	//======================
	//MULTI DOMAIN CONF.
	//======================
    /**
     * Returns array of trusted hosts.
     * @return Array of trusted hosts.
     */
    public String[] getMultiDomainTrustedHosts(){
    	return getLWSSOConfiguration().getMultiDomainTrustedHosts();
    }

    /**
     * Returns array of DNS domains.
     * @return Array of DNS domains.
     */
    public String[] getMultiDomainTrustedDNSDomains(){
    	return getLWSSOConfiguration().getMultiDomainTrustedDNSDomains();
    }

    /**
     * Returns array of FQDNs.
     * @return Array of FQDNs.
     */
    public String[] getMultiDomainTrustedFQDNs(){
    	return getLWSSOConfiguration().getMultiDomainTrustedFQDNs();
    }

    /**
     * Returns array of IPs.
     * @return Array of IPs.
     */
    public String[] getMultiDomainTrustedIPs(){
    	return getLWSSOConfiguration().getMultiDomainTrustedIPs();
    }

    /**
     * Returns array of NetBios names.
     * @return Array of NetBios names.
     */
    public String[] getMultiDomainTrustedNetBiosNames(){
    	return getLWSSOConfiguration().getMultiDomainTrustedNetBiosNames();
    }

    /**
     * Adds new trusted entity to be added to trusted domain list.
     */
    public void addMultiDomainTrustedDNSDomain(String trustedDNSDomain){
    	getLWSSOConfiguration().addMultiDomainTrustedDNSDomain(trustedDNSDomain);
    }

    /**
     * Adds new trusted entity to be added to trusted domain list.
     */
    public void addMultiDomainTrustedFQDN(String trustedFQDN){
    	getLWSSOConfiguration().addMultiDomainTrustedFQDN(trustedFQDN);
    }
    
    /**
     * Adds new trusted entity to be added to trusted domain list.
     */
    public void addMultiDomainTrustedIP(String trustedIP){
    	getLWSSOConfiguration().addMultiDomainTrustedIP(trustedIP);
    }
    
    /**
     * Adds new trusted entity to be added to trusted domain list.
     */
    public void addMultiDomainTrustedNetBiosName(String trustedNetBiosName){
    	getLWSSOConfiguration().addMultiDomainTrustedNetBiosName(trustedNetBiosName);
    }
    
    /**
     * Clears all trusted hosts added previously.
     */
    public void clearMultiDomainTrustedHosts(){
    	getLWSSOConfiguration().clearMultiDomainTrustedHosts();
    }

    /**
     * Returns login URL.
     * @return Login URL.
     */
    public String getLoginURL(){
    	return getLWSSOConfiguration().getLoginURL();
    }

    /**
     * @param loginURL the loginURL to set
     */
    public void setLoginURL(String loginURL){
    	getLWSSOConfiguration().setLoginURL(loginURL);
    }

    /**
     * Add new logout URL to be proceeded by LWSSO
     * @param logoutURL the logout URL
     * @param parameterName the parameter name
     * @param parameterValue the parameter value
     */
    public void addLogoutURL(String logoutURL, String parameterName, String parameterValue){
    	getLWSSOConfiguration().addLogoutURL(logoutURL, parameterName, parameterValue);
    }

    /**
     * Clears the list of logout URLs.
     */
    public void clearLogoutURLs(){
    	getLWSSOConfiguration().clearLogoutURLs();
    }

    /**
     * @return map where the key is the origin logout URL and value are parameters.
     */
    public Map<String, Map<String, String>> getLogoutURLs(){
    	// Each key is a logout URL as passed to addLogoutURL, and its value holds the parameter
    	// name and value pairs given for it.
    	return getLWSSOConfiguration().getLogoutURLs();
    }
    
    /**
     * Add new non-secure URL to be proceeded by LWSSO
     * @param nonsecureURL the non-secure URL
     * @param parameterName the parameter name
     * @param parameterValue the parameter value
     */
    public void addNonsecureURL(String nonsecureURL, String parameterName, String parameterValue){
    	getLWSSOConfiguration().addNonsecureURL(nonsecureURL, parameterName, parameterValue);
    }

    /**
     * Clears the list of non-secure URLs.
     */
    public void clearNonsecureURLs(){
    	getLWSSOConfiguration().clearNonsecureURLs();
    }
    
    
    /**
     * @return map where the key is the origin non-secure URL and value are parameters.
     */
    public Map<String, Map<String, String>> getNonsecureURLs(){
    	// Each key is a non-secure URL as passed to addNonsecureURL, and its value holds the
    	// parameter name and value pairs given for it.
    	return getLWSSOConfiguration().getNonsecureURLs();
    }
    
    /**
     * Allows generation of a new init string based on current configuration.
     * @return generated init string
     */
    public String generateInitString(){
    	// Only returns the generated string and applies nothing; pass it to setInitString or
    	// setInitStringAndRecreateCrypto to use it.
    	return getLWSSOConfiguration().generateInitString();
    }
    
    /**
     * Recreates LWSSO internal security provider based on current configuration.
     */
    public void recreateCrypto(){
    	getLWSSOConfiguration().recreateCrypto();
    }
    
	//=====================

    /**
     * @return encryption source
     */
    public String getCryptoSource(){
    	return getLWSSOConfiguration().getCryptoSource();
    }

    /**
     * @return algorithm name for JCE PBE Encoding
     */
    public String getJcePbeAlgorithmName() {
        return getLWSSOConfiguration().getJcePbeAlgorithmName();
    }

    /**
     * @return provider name for JCE crypto provider
     */
    public String getJceProviderName() {
        return getLWSSOConfiguration().getJceProviderName();
    }

    /**
     * @param cryptoSource the encryption source to set
     */
    public void setCryptoSource(String cryptoSource){
    	getLWSSOConfiguration().setCryptoSource(cryptoSource);
    }
    
	/**
	 * @param jceAlgorithmName the algorithm name of JCE PBE to set
	 */
	public void setJcePbeAlgorithmName(String jceAlgorithmName){
		getLWSSOConfiguration().setJcePbeAlgorithmName(jceAlgorithmName);
	}
	
	/**
	 * @param jceProviderName the provider name of JCE crypto provider to set
	 */
	public void setJceProviderName(String jceProviderName){
		getLWSSOConfiguration().setJceProviderName(jceProviderName);
	}
    
	/**
	 * @return integrity check
	 */
	public String getCheckIntegrity() {
        return getLWSSOConfiguration().getCheckIntegrity();
	}

	/**
	 * @param checkIntegrity the integrity check to set
	 */
	public void setCheckIntegrity(String checkIntegrity) {
		getLWSSOConfiguration().setCheckIntegrity(checkIntegrity);
	}

    /**
     * @return algorithm name for JCE PBE MAC
     */
    public String getJcePbeMacAlgorithmName() {
        return getLWSSOConfiguration().getJcePbeMacAlgorithmName();
    }
    
	/**
	 * @param jceMacAlgorithmName the algorithm name of JCE PBE MAC to set
	 */
	public void setJcePbeMacAlgorithmName(String jceMacAlgorithmName){
		getLWSSOConfiguration().setJcePbeMacAlgorithmName(jceMacAlgorithmName);
	}
	
	/**
	 * @return the directKeyEncoding
	 */
	public String getDirectKeyEncoding(){
		return getLWSSOConfiguration().getDirectKeyEncoding();
	}

	/**
	 * @return if direct key should be encoded
	 */
	public boolean isDirectKeyEncoded() {
        return getLWSSOConfiguration().isDirectKeyEncoded();
	}

	/**
	 * Allows the encoding of direct key (only used if cryptographic source is Direct).
	 * @param directKeyEncoded if key will be encoded
	 */
	public void setDirectKeyEncoded(boolean directKeyEncoded) {
		getLWSSOConfiguration().setDirectKeyEncoded(directKeyEncoded);
	}

	/**
	 * @param directKeyEncoding the directKeyEncoding to set
	 */
	public void setDirectKeyEncoding(String directKeyEncoding){
		getLWSSOConfiguration().setDirectKeyEncoding(directKeyEncoding);
	}
	
    /**
     * @return the userIdentifierRetrieveFieldPart
     */
    public String getUserIdentifierRetrieveFieldPart() {
    	return getLWSSOConfiguration().getUserIdentifierRetrieveFieldPart();
    }

    /**
     * @return the userIdentifierRetrieveMode
     */
    public String getUserIdentifierRetrieveMode() {
    	return getLWSSOConfiguration().getUserIdentifierRetrieveMode();
    }
    
    /**
     * @return the requestAttributeName
     */
    public String getRequestAttributeName() {
    	return getLWSSOConfiguration().getRequestAttributeName();
    }
    
    /**
     * @return the userIdentifierRetrieveField
     */
    public String getUserIdentifierRetrieveField() {
    	return getLWSSOConfiguration().getUserIdentifierRetrieveField();
    }

    /**
     * @return the loginNameResolvingClass
     */
    public String getLoginNameResolvingClass() {
    	return getLWSSOConfiguration().getLoginNameResolvingClass();
    }

    /**
     * @return if we are using getting login name from specified field functionality.
     */
    public boolean isEnabledLoginNameResolving() {
    	return getLWSSOConfiguration().isEnabledLoginNameResolving();
    }

    /**
     * @param value the userIdentifierRetrieveFieldPart to set
     */
    public void setUserIdentifierRetrieveFieldPart(String value) {
    	getLWSSOConfiguration().setUserIdentifierRetrieveFieldPart(value);
    }

    /**
     * @param value the userIdentifierRetrieveMode to set
     */
    public void setUserIdentifierRetrieveMode(String value) {
    	getLWSSOConfiguration().setUserIdentifierRetrieveMode(value);
    }

    /**
     * @param value if login name resolving is enabled
     */
    public void setEnabledLoginNameResolving(boolean value) {
    	getLWSSOConfiguration().setEnabledLoginNameResolving(value);
    }
    
    /**
     * @param value the requestAttributeName to set
     */
    public void setRequestAttributeName(String value) {
    	getLWSSOConfiguration().setRequestAttributeName(value);
    }

    /**
     * @param value the userIdentifierRetrieveField to set
     */
    public void setUserIdentifierRetrieveField(String value) {
    	getLWSSOConfiguration().setUserIdentifierRetrieveField(value);
    }
    
    /**
     * @param value the loginNameResolvingClass to set
     */
    public void setLoginNameResolvingClass(String value) {
    	getLWSSOConfiguration().setLoginNameResolvingClass(value);
    }

	/**
	 * @return the algorithmPaddingName
	 */
	public String getAlgorithmPaddingName(){
		return getLWSSOConfiguration().getAlgorithmPaddingName();
	}

	/**
	 * @return the cipherType
	 */
	public String getCipherType(){
		return getLWSSOConfiguration().getCipherType();
	}

	/**
	 * @return the encodingMode
	 */
	public String getEncodingMode(){
		return getLWSSOConfiguration().getEncodingMode();
	}

	/**
	 * @return the engineName
	 */
	public String getEngineName(){
		return getLWSSOConfiguration().getEngineName();
	}

	/**
	 * @return the keySize
	 */
	public int getKeySize(){
		return getLWSSOConfiguration().getKeySize();
	}

    /**
     * @return MAC algorithm name
     */
    public String getMacAlgorithmName(){
    	return getLWSSOConfiguration().getMacAlgorithmName();
    }
    
    /**
     * MAC key size from the current configuration; setMacKeySize writes the same setting.
     */
    public int getMacKeySize(){
    	return getLWSSOConfiguration().getMacKeySize();
    }
    
    /**
     * MAC PBE count from the current configuration; setMacPbeCount writes the same setting.
     */
    public int getMacPbeCount(){
    	return getLWSSOConfiguration().getMacPbeCount();
    }
    
    /**
     * MAC type from the current configuration; setMacType writes the same setting.
     */
    public String getMacType(){
    	return getLWSSOConfiguration().getMacType();
    }

	/**
	 * @return the paddingModeName
	 */
	public String getPaddingModeName(){
		return getLWSSOConfiguration().getPaddingModeName();
	}

	/**
	 * @return the pbeCount
	 */
	public int getPbeCount(){
		return getLWSSOConfiguration().getPbeCount();
	}

	/**
	 * @return the pbeDigestAlgorithm
	 */
	public String getPbeDigestAlgorithm(){
		return getLWSSOConfiguration().getPbeDigestAlgorithm();
	}

	/**
	 * @param value the algorithmPaddingName to set
	 */
	public void setAlgorithmPaddingName(String value){
		getLWSSOConfiguration().setAlgorithmPaddingName(value);
	}

	/**
	 * @param value
	 *            the cipherType to set
	 */
	public void setCipherType(String value){
		getLWSSOConfiguration().setCipherType(value);
	}

	/**
	 * @param value the encodingMode to set
	 */
	public void setEncodingMode(String value){
		getLWSSOConfiguration().setEncodingMode(value);
	}

	/**
	 * @param value the engineName to set
	 */
	public void setEngineName(String value){
		getLWSSOConfiguration().setEngineName(value);
	}

	/**
	 * @param value the keySize to set
	 */
	public void setKeySize(int value){
		getLWSSOConfiguration().setKeySize(value);
	}
	
    /**
     * @param value the MAC algorithm name to set
     */
    public void setMacAlgorithmName(String value){
    	getLWSSOConfiguration().setMacAlgorithmName(value);
    }
    
    public void setMacKeySize(int value){
    	getLWSSOConfiguration().setMacKeySize(value);
    }
    
    public void setMacPbeCount(int value){
    	getLWSSOConfiguration().setMacPbeCount(value);
    }
    
    public void setMacType(String value){
    	getLWSSOConfiguration().setMacType(value);
    }

	/**
	 * @param value the paddingModeName to set
	 */
	public void setPaddingModeName(String value){
		getLWSSOConfiguration().setPaddingModeName(value);
	}

	/**
	 * @param value the pbeCount to set
	 */
	public void setPbeCount(int value){
		getLWSSOConfiguration().setPbeCount(value);
	}

	/**
	 * @param value the pbeDigestAlgorithm to set
	 */
	public void setPbeDigestAlgorithm(String value){
		getLWSSOConfiguration().setPbeDigestAlgorithm(value);
	}

	/**
	 * @return idm inbound handler enabled
	 */
	public boolean isIdmInboundHandlerEnabled(){
		return getLWSSOConfiguration().isIdmInboundHandlerEnabled();
	}
	
	/**
	 * @param value enable/disable idm inbound handler
	 */
	public void setIdmInboundHandlerEnabled(boolean value){
		getLWSSOConfiguration().setIdmInboundHandlerEnabled(value);
	}
	
	/**
	 * @return lwsso inbound handler enabled
	 */
	public boolean isLwssoInboundHandlerEnabled(){
		return getLWSSOConfiguration().isLwssoInboundHandlerEnabled();
	}
	
	/**
	 * @param value enable/disable lwsso inbound handler
	 */
	public void setLwssoInboundHandlerEnabled(boolean value){
		getLWSSOConfiguration().setLwssoInboundHandlerEnabled(value);
	}
	
	/**
	 * @return client certificate inbound handler enabled
	 */
	public boolean isClientCertificateInboundHandlerEnabled(){
		return getLWSSOConfiguration().isClientCertificateInboundHandlerEnabled();
	}
	
	/**
	 * @param value enable/disable client certificate inbound handler
	 */
	public void setClientCertificateInboundHandlerEnabled(boolean value){
		getLWSSOConfiguration().setClientCertificateInboundHandlerEnabled(value);
	}
	
	/**
	 * @return SAML2 inbound handler enabled
	 */
	public boolean isSaml2InboundHandlerEnabled(){
		return getLWSSOConfiguration().isSaml2InboundHandlerEnabled();
	}
	
	/**
	 * @param value enable/disable SAML2 handler
	 */
	public void setSaml2InboundHandlerEnabled(boolean value){
		getLWSSOConfiguration().setSaml2InboundHandlerEnabled(value);
	}
	
	/**
	 * Sets authentication point URL
	 * @param value authentication point URL
	 */
	public void setAuthenicationPointURL(String value){
		getLWSSOConfiguration().setAuthenicationPointURL(value);
	}
	/**
	 * On/off validation point
	 * @param value if validation point is enabled
	 */
	public void setValidationPointHandlerEnabled(boolean value){
		getLWSSOConfiguration().setValidationPointHandlerEnabled(value);
	}
	/**
	 * Sets the validation point ID
	 * @param value validation point ID
	 */
	public void setValidationPointID(String value){
		getLWSSOConfiguration().setValidationPointID(value);
	}
	/**
	 * On/off authentication point
	 * @param value if authentication point is enabled
	 */
	public void setAuthenticationPointHandlerEnabled(boolean value){
		getLWSSOConfiguration().setAuthenticationPointHandlerEnabled(value);
	}
	/**
	 * Gets authentication point URL
	 * @return authentication point URL
	 */
	public String getAuthenicationPointURL(){
		return getLWSSOConfiguration().getAuthenicationPointURL();
	}
	/**
	 * Gets Validation point ID
	 * @return validation point ID
	 */
	public String getValidationPointID(){
		return getLWSSOConfiguration().getValidationPointID();
	}
	/**
	 * checks whether VP is enabled
	 * @return if validation point is enabled
	 */
	public boolean isValidationPointHandlerEnabled(){
		return getLWSSOConfiguration().isValidationPointHandlerEnabled();
	}
	/**
	 * checks whether AP and VP are in the same handler
	 * @return if authentication point is beside validation point
	 */
	public boolean isAuthenticationPointBesideValidationPoint(){
		return getLWSSOConfiguration().isAuthenticationPointBesideValidationPoint();
	}
	/**
	 * checks whether AP is enabled
	 * @return if authentication point is enabled
	 */
	public boolean isAuthenticationPointHandlerEnabled(){
		return getLWSSOConfiguration().isAuthenticationPointHandlerEnabled();
	}
	/**
	 * Sets authentication point server
	 * @param value authentication point server
	 */
	public void setAuthenicationPointServer(String value){
		getLWSSOConfiguration().setAuthenicationPointServer(value);
	}
	/**
	 * Gets authentication point server
	 * @return authentication point server
	 */
	public String getAuthenicationPointServer(){
		return getLWSSOConfiguration().getAuthenicationPointServer();
	}
	/**
	 * Sets that AP and VP reside in the same handler
	 * @param value if authentication point is beside validation point
	 */
	public void setAuthenticationPointBesideValidationPoint(boolean value){
		getLWSSOConfiguration().setAuthenticationPointBesideValidationPoint(value);
	}
	/**
	 * Sets the master authentication URL
	 * @param value master authentication URL
	 */
	public void setMasterAuthenticationURL(String value){
		getLWSSOConfiguration().setMasterAuthenticationURL(value);
	}
	/**
	 * Gets the master authentication URL
	 * @return master authentication URL
	 */
	public String getMasterAuthenticationURL(){
		return getLWSSOConfiguration().getMasterAuthenticationURL();
	}
	/**
	 * Sets the master authentication password
	 * @param value master authentication password
	 */
	public void setMasterAuthenticationPsw(String value){
		getLWSSOConfiguration().setMasterAuthenticationPsw(value);
	}
	/**
	 * Gets the master authentication password
	 * @return master authentication password
	 */
	public String getMasterAuthenticationPsw(){
		return getLWSSOConfiguration().getMasterAuthenticationPsw();
	}


}
