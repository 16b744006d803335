package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.context.CustomSecurityContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SAML2SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class defines all public APIs for LWSSO. 
 */
public class LWSSOUtils {

	private static final Log logger = LogFactory.getLog(LWSSOUtils.class);

	/**
	 * In some cases (login, impersonation) you would like to enable
	 * (override) the current security context. Enable SSO uses the security
	 * context to create a new LWSSO cookie.
	 * Note: In order to enable SSO you must first create the security context
	 * and then call enableSSO.
	 * 
	 * <p>
	 * <b>
	 * This API should be called before any response commit.
	 * </b>
	 * 
	 * @param httpServletRequest
	 * @param httpServletResponse
	 * 
	 * @param securityContext this securityContext will be used to create the LWSSO cookie. 
	 * 
	 * @return True If enableSSO succeeded, false otherwise.
	 */
	public static boolean enableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, 
			SecurityContext securityContext) {

		if (logger.isDebugEnabled()) {
			logger
					.debug("enableSSO(HttpServletRequest, HttpServletResponse, SecurityContext) - start");
		}

        // A null domain makes the cookie be created for all possible domains.
        boolean ret = enableSSO(httpServletRequest, httpServletResponse, securityContext, null);
        
		if (logger.isDebugEnabled()) {
            logger.debug("enableSSO(HttpServletRequest, HttpServletResponse, SecurityContext) - end. Ret is [" + ret + "].");
		}

        return ret;
    }


    /**
     * In some cases (login, impersonation) you would like to enable
     * (override) the current security context. Enable SSO uses the security
     * context to create a new LWSSO cookie.
     * Note: In order to enable SSO you must first create the security context
     * and then call enableSSO.
     * 
     * <p>
     * <b>
     * This API should be called before any response commit.
     * </b>
     * 
     * @param httpServletRequest
     * @param httpServletResponse
     * 
     * @param securityContext this securityContext will be used to create the LWSSO cookie. 
     * @param domain - cookie will be created for the given domain. If null - cookie will be created for all possible domains.
     * 
     * @return True If enableSSO succeeded, false otherwise.
     */
    public static boolean enableSSO(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, 
            SecurityContext securityContext, String domain) {

        if (logger.isDebugEnabled()) {
            logger.debug("enableSSO(HttpServletRequest, HttpServletResponse, SecurityContext, String domain) - start");
        }

        // The result stays false when LWSSO is disabled or uninitialised, or when the security
        // context is null.
        boolean ret = false;

        if (isEnabled()) {

             LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
             // When cookie creation is disabled, the result is false with only a debug message,
             // even though a context was supplied.
             if (!configuration.isEnabledCookieCreation()) {
                 logger.debug("enableSSO can not be performed,  since Cookie Creation is disabled. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");                 
             }
             else if (securityContext != null) {
       
             SecurityContextData securityContextData = securityContext.getSecurityContextData();
 			// On a master, the global timeout is stamped onto the caller's context data before
 			// signSecurityContext runs, so the signing step sees data that already carries it.
 			if(isMaster()) {
 				String gto = LWSSOInternalUtils.getTokenGlobalTimeout();
 				securityContextData.setGlobalTimeout(gto);
 			}
 			
             LWSSOInternalUtils.signSecurityContext(securityContextData);

             SecurityContext currentSecurityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);

             boolean shouldAllowCreation = true;

             // With no current security context, creation is always allowed. A current context of
             // a type other than LWSSOSecurityContext, for the same user, is allowed without a
             // host check.
             if (currentSecurityContext != null) {

                 SecurityContextData currentSecurityContextData = currentSecurityContext.getSecurityContextData();
                 // The user names are compared ignoring case. A different user is always refused,
                 // so a cookie for another user can only be issued once the current context is
                 // gone. The current user name must be non-null or this throws.
                 if (currentSecurityContextData.getUserName().equalsIgnoreCase(securityContextData.getUserName())) {
                     
                     // the same user may only be replaced from the host that issued the current cookie
                     if (currentSecurityContext instanceof LWSSOSecurityContext) {

                         String cookieIssuer = ((LWSSOSecurityContext)currentSecurityContext).getCookieIssuer();
                         String cookieIssuerHost = LWSSOInternalUtils.getURLHost(cookieIssuer);

                         String requestURL = LWSSOInternalUtils.getRequestURL(httpServletRequest);
                         String requestHost = LWSSOInternalUtils.getURLHost(requestURL);

                         // Same-user replacement is allowed only when the request host equals the
                         // issuer host, ignoring case. cookieIssuerHost must be non-null here.
                         if (!cookieIssuerHost.equalsIgnoreCase(requestHost)) {

                             shouldAllowCreation = false;
                             logger.info("enableSSO can not be performed, since can not replace a user in from the current host . Current Host [" + requestHost + "]. Can replace user only from Host [" + cookieIssuerHost +"].");
                         }
                     }
                 }
                 else {

                     shouldAllowCreation = false;
                     logger.info("enableSSO can not be performed, since can not replace a user in SecurityContext. Current user [" + currentSecurityContextData.getUserName()
                                 + "]. Wanted user [" + securityContextData.getUserName() + "].");
                 }
             }

             if (shouldAllowCreation) {
             
                 // The result is true only if the multi-domain step reports success. A null domain
                 // means every configured domain.
                 ret = LWSSOMuitiDomainSupport.enableSSOInternal(httpServletRequest, httpServletResponse, securityContext, domain);
             }
             }
         }

         if (logger.isDebugEnabled()) {

             logger.debug("enableSSO(HttpServletRequest, HttpServletResponse, SecurityContext, String domain) - end. Ret is [" + ret + "].");
         }

         return ret;
     }

    
	/**
	 * In some cases (login, impersonation) you would like to disable SSO.
	 * 
	 * <br/>
	 * 
	 * <b> This API should be called before any response commit. </b>
	 * 
	 * @param httpServletRequest
	 * @param httpServletResponse
	 * 
	 * @return True if disableSSO succeeded, false otherwise.
	 */
	protected static boolean disableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger
					.debug("disableSSO(HttpServletRequest, HttpServletResponse) - start");
		}
		// A null domain name invalidates the cookie for all domains.
		boolean ret = disableSSO(httpServletRequest, httpServletResponse, null);
		
		if (logger.isDebugEnabled()) {
	        StringBuffer sb = new StringBuffer(
			"disableSSO(HttpServletRequest, HttpServletResponse) - end. Ret is [");
	        sb.append(ret);
	        sb.append("].");
	logger.debug(sb);
		}
		return ret;
 	}
	 
	
	/**
     * In some cases (login, impersonation) you would like to disable SSO.
     * 
     * <br/>
     * 
     * <b> This API should be called before any response commit. </b>
     * 
     * @param httpServletRequest
     * @param httpServletResponse
     * @param domainName - cookie for the given domain will be invalidated. If null - cookie for all domains will be invalidated. 
     * 
     * @return True if disableSSO succeeded, false otherwise.
     */
    protected static boolean disableSSO(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, String domainName) {

        if (logger.isDebugEnabled()) {
            logger.debug("disableSSO(HttpServletRequest, HttpServletResponse, String domain) - start. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }

        boolean ret = false;

        // When LWSSO is disabled, no cookie is touched and false is returned.
        if (isEnabled()) {
            
            ret = LWSSOMuitiDomainSupport.disableSSOInternal(httpServletRequest, httpServletResponse, domainName);
        }

        if (logger.isDebugEnabled()) {

         StringBuffer sb = new StringBuffer("disableSSO(HttpServletRequest, HttpServletResponse, String domain) - end. Ret is [");
         sb.append(ret);
         sb.append("]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
         logger.debug(sb);
        }

        return ret;
    }

 
	/**
	 * Retrieve the SecurityContext information.
	 * 
	 * @param httpServletRequest
	 * @return The SecurityContext information if exists; otherwise, null.
	 */
	public static SecurityContext getSecurityContext(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("getSecurityContext(HttpServletRequest) - start");
		}

        SecurityContext securityContext = null;
        
        // When LWSSO is disabled, null is returned even if a context is present.
        if (isEnabled()) {

            if (logger.isTraceEnabled()) {
                logger.trace("LWSSO is enabled, so getSecurityContext");
            }
        
            securityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);
		}
        
		if (logger.isTraceEnabled()) {
			logger.trace("getSecurityContext(HttpServletRequest). Ret is [" + securityContext + "].");
		}
		return securityContext;
	}

	/**
     * Retrieve the SecurityContext information.
     * 
     * @param httpSession
     * @return The SecurityContext information if exists; otherwise, null.
     */
    public static SecurityContext getSecurityContext(HttpSession httpSession) {
        if (logger.isTraceEnabled()) {
            logger.trace("getSecurityContext(HttpSession) - start");
        }

        SecurityContext securityContext = null;
        
        // When LWSSO is disabled, null is returned even if the session holds a context.
        if (isEnabled()) {

            if (logger.isTraceEnabled()) {
                logger.trace("LWSSO is enabled, so getSecurityContext");
            }

            securityContext = SecurityContextUtils.getSecurityContext(httpSession);
        }
        
        if (logger.isTraceEnabled()) {
            logger.trace("getSecurityContext(HttpSession). Ret is [" + securityContext + "].");
        }
        return securityContext;
    }

	/**
	 * @param httpServletRequest
	 * @return True if the request is secured, false otherwise.
	 */
	public static boolean isRequestSecured(
			HttpServletRequest httpServletRequest) {

		// A request counts as secured whenever it is not classed as non-secured.
		boolean ret = !SecurityContextUtils
				.isRequestNonSecured(httpServletRequest);

		if(logger.isTraceEnabled()) {
            StringBuffer sb = new StringBuffer("isRequestSecured returns [");
            sb.append(ret);
            sb.append("].");
            
            // The request URL is built only when trace logging is on.
            String requestURL = httpServletRequest.getRequestURL().toString();
            sb.append(" The RequestURL is [");
		sb.append(requestURL);
	        sb.append("].");
	logger.trace(sb);
		}
		
		return ret;
	}

	/*
	 * Is LWSSO enabled 
	 */
	public static boolean isEnabled() {

		boolean ret = false;
		
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();         
        boolean isInitialized = configurationManager.isInitialized();
        // Before the configuration manager is initialised, LWSSO is reported as disabled.
        if (isInitialized) { 
            ret = configurationManager.getConfiguration().isEnabled();
        }         
		
        if (logger.isTraceEnabled()) {
        	logger.trace("isEnabled(); Ret is [" + ret + "].");
        }
		
		return ret;
	}
	
	
    /**
     * Returns "LWMDSSO_NRM=<token>" for LWSSO, and the bare token for SAML2 and custom contexts.
     * It returns null when the context is null or cannot be created. Note that on a master this
     * changes the caller's context data.
     */
    private static String getSecurityToken4URLInternal(SecurityContext securityContext, 
            String securityContextName,
            Properties properties) {
    	
        String ret = null;
        if(logger.isDebugEnabled()) {
            logger.debug("getSecurityToken4Url for securityContextName [" + securityContextName + "]. ");
        }

        SecurityContextInternalFactory factory = SecurityContextInternalFactoryImpl.getInstance();
        if (securityContext != null) {
        	
        	if(isMaster()) {
				String gto = LWSSOInternalUtils.getTokenGlobalTimeout();
				securityContext.getSecurityContextData().setGlobalTimeout(gto);
			}
        	
            // Names are matched exactly against the enum name. Any other string, including a
            // differently cased "lwsso", goes to the custom factory.
            if (Constants.SecurityContextType.LWSSO.name().equals(securityContextName)) {
                
                logger.debug("create LWSSO TOKEN");
                SecurityContextData securityContextData = securityContext.getSecurityContextData();
                LWSSOSecurityContext createdSecurityContext = null;
                try {
                    
                    createdSecurityContext = (LWSSOSecurityContext) factory.createUILWSSOCreationSecurityContext(securityContextData);
                }
                catch (SecurityContextCreationException e) {
                  logger.info("Can not create LWSSO token." + e.getMessage());
                }
                
                if (createdSecurityContext != null) {
                    // This prefix is the one validateSecurityToken4URL requires before it will
                    // parse an LWSSO token.
                    ret = "LWMDSSO_NRM=" + createdSecurityContext.getToken();
                }
            } else if (Constants.SecurityContextType.SAML2.name().equals(securityContextName)) {

                logger.debug("create SAML2 TOKEN");
                SecurityContextData securityContextData = securityContext.getSecurityContextData();
                SAML2SecurityContext createdSecurityContext = null;
                try {
                	createdSecurityContext = (SAML2SecurityContext) factory.createUISAML2SecurityContext(securityContextData);
                }
                catch (SecurityContextCreationException e) {
                  logger.info("Can not create SAML2 token." + e.getMessage());
                }
                
                if (createdSecurityContext != null) {
                    String destination = null;
                    if (properties != null) {
					// SAML_DESTINATION is optional. Without properties, or without the key, the
					// token is built with a null destination.
					destination = properties.getProperty("SAML_DESTINATION");
					}
                    ret = createdSecurityContext.getToken(destination);
                }
            } else {

                CustomSecurityContext customSecurityContext = null;
                try {

                    // An unknown or unregistered name ends in a logged message and a null token,
                    // not an exception.
                    customSecurityContext = factory.createCustomSecurityContext(securityContextName, properties);
                }
                catch (SecurityContextCreationException e) {
                  logger.info("Can not support getSecurityToken4Url for [" + securityContextName + "] since can not create securityContext.");
                }

                if (customSecurityContext != null) {

                    ret = customSecurityContext.getToken();
                }
                else {
                    logger.info("Can not support getSecurityToken4Url for securityContextName [" + securityContextName + "].");
                }
            }
        }
        else {
            logger.info("Can not getSecurityToken4Url, since securityContext is null for for [" + securityContextName + "].");
        }
        
        
        if(logger.isDebugEnabled()) {
            // The token is masked so it never reaches the log.
            logger.debug("getSecurityToken4Url ret is [" + (ret != null ? "****" : null) + "].");
        }
        
        
        return ret;
    }

    /**
	 * 
	 * Get the security context token (inject it into application's URL).
	 * The token will be created according to the received securityContextName -- Constants.SecurityContextType.SAML2, Constants.SecurityContextType.LWSSO or a custom security context name.
	 * 
	 * @param securityContext
	 * @param securityContextName - name of the security context 
	 * 
	 * @param intUser - integration user name
	 * @param intPassword - integration user password
	 * 
	 * @return the token if it could be created; otherwise, null.
	 */
	public static String getSecurityToken4URL(SecurityContext securityContext,
											  String securityContextName, Properties properties, String intUser, String intPassword) {
		String ret = null;
		
		if(logger.isDebugEnabled()) {
			logger.debug("getSecurityToken4Url for securityContextName [" + securityContextName + "]. ");
		}

		// getSecurityToken4URLInternal stamps the global timeout on a master
		if(isMaster()) {
			return getSecurityToken4URLInternal(securityContext, securityContextName, properties);
		}

		// Both integration credentials are needed to try the master login. If either is missing,
		// or the master returns nothing, the token is built locally as on a master.
		if(intUser != null && intPassword != null) {
			ret = authenticateIntegrationUser(intUser, intPassword.toCharArray());
		}

		if(ret == null) {
			return getSecurityToken4URLInternal(securityContext, securityContextName, properties);
		} else {
			ret = "LWMDSSO_NRM=" + ret;
		}

		return ret;
	}

	/**
	 * 
	 * Get the security context token (inject it into application's URL).
	 * 
	 * The token will be created according to the received securityContextName -- Constants.SecurityContextType.SAML2, Constants.SecurityContextType.LWSSO or a custom security context name.
	 * 
	 * @param securityContext
	 * @param securityContextName - name of the security context 
	 * 
	 * @return the token if it could be created; otherwise, null.
	 */
	public static String getSecurityToken4URL(SecurityContext securityContext,
			String securityContextName, Properties properties) {
		if(logger.isDebugEnabled()) {
			logger.debug("getSecurityToken4Url for securityContextName [" + securityContextName + "]. ");
		}

		return getSecurityToken4URLInternal(securityContext, securityContextName, properties);
	}

	
    
    /**
     * 
     * Validate securityContextToken (usually called under HttpServletRequest, after security context token is retrieved via getParameter(...)).
     * The security context token will be validated according to the received securityContextName -- currently Constants.SecurityContextType.SAML2 and Constants.SecurityContextType.LWSSO are supported.
     * 
     * @param securityContextName - name of the security context 
     * @param securityContextToken
     * 
     * @return SecurityContext object if succeed; otherwise, null.
     */
    public static SecurityContext validateSecurityToken4URL(String securityContextName, String securityContextToken) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("validateSecurityToken4URL for securityContextName [" + securityContextName + "]. ");
        }

        SecurityContext ret = null;


        SecurityContextInternalFactory factory = SecurityContextInternalFactoryImpl.getInstance();
        if (securityContextToken != null) {
            if (Constants.SecurityContextType.LWSSO.name().equals(securityContextName)) {

                logger.debug("validate LWSSO TOKEN");

                // securityContextToken parameter should be LWMDSSO_NRM=TOKEN
                String[] tokens = securityContextToken.split("=", 2);
                if (tokens.length < 2) {
                    logger.info("Can not validateSecurityToken4URL, since securityContextToken is not valid [" + securityContextToken + "]. Should be [" + "LWMDSSO_NRM" + "=" + "TOKEN" + "].");
                }
                else {

                    LWSSOSecurityContext securityContext = null;
                    String paramName  = tokens[0];
                    String token  = tokens[1];
                    
                    // The parameter name must match exactly, including case.
                    if (!"LWMDSSO_NRM".equals(paramName)) {
                        logger.info("Can not validateSecurityToken4URL, since securityContextToken is not valid [" + securityContextToken + "]. Should be [" + "LWMDSSO_NRM" + "=" + "TOKEN" + "].");
                    }
                    else {

                        try {
                            
                            securityContext = (LWSSOSecurityContext) factory.createLWSSOSecurityContext(token);
                        }
                        catch (SecurityContextCreationException e) {
                          logger.info("Can not create LWSSO token." + e.getMessage());
                        }
                        
                        
                        if (securityContext != null) { 
                            
                            // Parsing alone is not enough: the context is returned only if
                            // validate() also passes. Otherwise null is returned.
                            if (securityContext.validate()) {

                                ret = securityContext;
                                if (logger.isDebugEnabled()) {
                                    logger.debug("Success to validate LWSSO token [" + ret + "].");
                                }
                            }
                            else {
                                logger.info("Can not validateSecurityToken4URL, since securityContextToken is not valid [" + securityContextToken + "].");
                            }

                        }
                    }
                }

            }
            else if (Constants.SecurityContextType.SAML2.toString().equals(securityContextName)) {

                logger.debug("validate SAML2 TOKEN");
                SAML2SecurityContext createdSecurityContext = null;
                try {
                    
                    // The SAML2 token is passed whole. Unlike LWSSO, no name= prefix is expected.
                    createdSecurityContext = (SAML2SecurityContext) factory.createUISAML2SecurityContext(securityContextToken);
                }
                catch (SecurityContextCreationException e) {
                    logger.info("Can not create SAML2 token.",  e);
                }
                
                
                if (createdSecurityContext != null) { 

                    if (createdSecurityContext.validate()) {

                        ret = createdSecurityContext;
                        if (logger.isDebugEnabled()) {
                            logger.debug("Success to validate SAML2 token [" + ret + "].");
                        }

                    }
                    else {
                        logger.info("Can not validateSecurityToken4URL, since securityContextToken is not valid [" + securityContextToken + "].");
                    }
                }
            }
            else {
                logger.info("Can not support validateSecurityToken4URL for securityContextName [" + securityContextName + "].");
            }
        }
        else {
            logger.info("Can not validateSecurityToken4URL, since securityContextToken is null for for [" + securityContextName + "].");
        }
        
        
        if(logger.isDebugEnabled()) {
            logger.debug("validateSecurityToken4URL ret is [" + ret + "].");
        }
        
        
        return ret;
    }
    
    
    /**
     * Get RequestBase.
     * 
     * @param httpServletRequest
     * 
     * @return The base calculated for the given HttpServletRequest.
     */
    public static String getRequestBase(HttpServletRequest httpServletRequest) {
        
        return LWSSOInternalUtils.getRequestBase(httpServletRequest);
    }
    
    
    
    /**
     * Recreate the token based on the security context and return it (use this API after retrieving the security context,
     * for example in login in order to get the token).
     * 
     * @param securityContext this securityContext will be used to create the token.
     * 
     * @param securityContextType see Constants.SecurityContextType for more details.
     * 
     * @return The normalized token.
     */
    public static String getNormalizedUrlParam(SecurityContext securityContext, Constants.SecurityContextType securityContextType) {

        // Null properties means a SAML2 token gets no destination.
        return getSecurityToken4URL(securityContext, securityContextType.toString(), null);    	
    }
    
    /**
     * On a non-master this returns only a token issued by the master for the context's user name,
     * with the prefix added. There is no local fallback, so a failed master login yields null. The
     * security context must be non-null here, because its user name is read directly.
     */
    public static String getSecurityToken4URL(SecurityContext securityContext,String securityContextName,Properties properties,char[] password){
    	// getSecurityToken4URLInternal stamps the global timeout on a master
    	if(isMaster()) {
			// A master builds the token locally and ignores the password.
			return getSecurityToken4URL(securityContext, securityContextName, properties);
		}
    	String username=securityContext.getSecurityContextData().getUserName();
    	String ret=authenticateIntegrationUser(username, password);
    	if(ret != null) {
    		ret = "LWMDSSO_NRM=" + ret;
    	}
    	return ret;
    }
	 
	private static boolean isMaster() {
        boolean ret = false;

        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        boolean isInitialized = configurationManager.isInitialized();
        // Before initialisation this node is never treated as a master.
        if (isInitialized) {
            ret = configurationManager.getConfiguration().isMaster();
        }

        if (logger.isTraceEnabled()) {
            logger.trace("isMaster(); Ret is [" + ret + "].");
        }

        return ret;
    }
	 
	
	
	public static String getMasterAuthenticationURL() {
	    String ret = null;

	    LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance(); 
	    boolean isInitialized = configurationManager.isInitialized();
	    // Null when uninitialised or unset. Callers treat null or empty as "no master login".
	    if (isInitialized) {
	        ret = configurationManager.getConfiguration().getMasterAuthenticationURL();
	    }

	    if (logger.isTraceEnabled()) {
	        logger.trace("getMasterAuthenticationURL(); Ret is [" + ret + "].");
	    }

	    return ret;
	}
	
	
	public static String getMasterAuthenticationPassword() {
		String ret = null;

		LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance(); 
		boolean isInitialized = configurationManager.isInitialized();
		if (isInitialized) {
			ret = configurationManager.getConfiguration().getMasterAuthenticationPsw();
		}

		if (logger.isTraceEnabled()) {
	        // The password is masked in the trace output.
	        logger.trace("getMasterAuthenticationPsw(); Ret is [" + (ret != null ? "****" : null) + "].");
	    }

		return ret;
	}
	
	/**
	 * Returns the bare token from the master, without the LWMDSSO_NRM= prefix. It returns null
	 * when no master URL is configured, the status is not 200, or anything throws.
	 */
	public static String authenticateIntegrationUser(String username, char[] password) {
		String token = null;

		String targetUrl = getMasterAuthenticationURL();
		if(targetUrl == null || targetUrl.length() == 0) {
			return null;
		}
		
		try {
			String passwordStr = new String(password);
			String jsonRequest = "{\"loginName\":\"";
			// Only backslash and double quote are escaped.
			jsonRequest += escapeJson(username) + "\", \"password\":\"";
			jsonRequest += escapeJson(passwordStr) + "\"}";
			String jsonResponse = "";
	
		  	URL url = new URL(targetUrl);  
		  	HttpURLConnection con = (HttpURLConnection) url.openConnection();  
		  	con.setDoOutput(true);
		  	con.setRequestMethod("POST");  
		  	// A chunk length of 0 selects the default chunk size, so the body is sent without a
		  	// Content-Length header.
		  	con.setChunkedStreamingMode(0);
		  	con.setRequestProperty("Content-Type", "application/json");   
		  	OutputStream output = null;  
		  	try {
		      output = con.getOutputStream();
		      output.write(jsonRequest.getBytes());  
		  	}  
		  	finally {  
		      if (output != null)  
		      	output.close();  
		  	}
		  	  
		  	// For a status of 400 or above, getInputStream throws before the status is read. The
		  	// catch below then logs it and null is returned, so in practice the non-200 branch
		  	// only sees other statuses.
		  	InputStream is = con.getInputStream();
		  	int statusCode = con.getResponseCode();
		  	String responseMessage = con.getResponseMessage();
	
		  	String debugString = "Got status code and message: " + statusCode + responseMessage;
		  	if (statusCode == HttpURLConnection.HTTP_OK) {
		  		StringBuffer  buf = new StringBuffer(); 
		  	 	int c;  
		  	 	while ((c = is.read()) != -1) {  
		  	 		// Each byte is appended as one char, so multi-byte characters in the response
		  	 		// are not combined.
		  	 		buf.append((char)c);
		  	 	}  
		  	 	jsonResponse = buf.toString();	
	
		  	 	// strip the fixed JSON wrapper around the token value
		  	 	token = jsonResponse.substring(10,jsonResponse.length()-2);	
		      
		  	 	logger.debug(debugString);
		  	}
		  	else {
		  		logger.error(debugString);
		  	}
		  	con.disconnect(); 
		  	
		} catch (Throwable e)  {  
			logger.error("callRestService authenticateIntegrationUser() ", e);
		}
	
		return token;
	}

	// escapes backslashes and quotes so the value stays inside its JSON string
	private static String escapeJson(String value) {
		// Null passes through, so the JSON would contain the text null inside quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped. In the other order, the backslash
		// added in front of each quote would be doubled too. Example: a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
     * Retrieve a new instance of SecurityContext from the HTTP request.
     * 
     * @param httpServletRequest
     * @return a SecurityContext instance
     */
	public static SecurityContext getNewSecurityContext(
			HttpServletRequest httpServletRequest) {
		if (logger.isDebugEnabled()) {
			logger.debug("getNewSecurityContext(HttpServletRequest) - start");
		}

		logger.debug("LWSSO is enabled, so getSecurityContext");
		// Unlike getSecurityContext, this does not consult isEnabled().
		SecurityContext securityContext = SecurityContextPopulatorDecorator.getNewSecurityContext(httpServletRequest);

		if (logger.isDebugEnabled()) {
			logger.debug("getNewSecurityContext(HttpServletRequest). Ret is ["
					+ securityContext + "].");
		}
		return securityContext;
	}
}
