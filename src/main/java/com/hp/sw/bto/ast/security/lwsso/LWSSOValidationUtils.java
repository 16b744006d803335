/*
 * Decides, for one HTTP request, whether LW-SSO lets it through, and reports the outcome as an
 * LWSSOValidationResult. validate sorts the request as a REST web service, a SOAP web service or a
 * UI request. REST requests go to takeCareRestWebService, UI requests go to takeCareUIValidation,
 * and SOAP requests pass at once. The steps pass state to each other through flags kept on the
 * request by SecurityContextUtils (non-secured, logout, multi-domain support, validated) and
 * through the security context stored there. The non-secured mark must be set before the logout
 * check, because a logout is only honoured on secured URLs. After a passed UI validation,
 * autoCookieCreation may issue an LWSSO cookie, and a UI logout is carried out last.
 */
package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.PatternParameters;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationAuthenticationException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationErrorException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOWSHttpFilterHandler;
import com.hp.sw.bto.security.audit.AuditService;
import com.hp.sw.bto.security.audit.AuditServiceImpl;
import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static, so all callers and threads share the two filter handlers below;
 * per-request state is kept on the request itself.
 */
public class LWSSOValidationUtils {

    private static final Log logger = LogFactory.getLog(LWSSOValidationUtils.class);

    /**
     * Taken once when the class loads; only the failed-UI-validation branch of validate writes
     * audit events through it.
     */
    private static final AuditService auditService = AuditServiceImpl.getInstance();

    /**
     * No method in this class returns NONE. MULTI_DOMAIN_SUPPORT_STOP_PROCCESS comes back in two
     * cases: after an error status was sent on the response, or when the request is flagged for
     * multi-domain support. Only the UI branch of validate returns VALIDATION_NON_SECURED.
     */
    public static enum LWSSOValidationResult {
        NONE,
        VALIDATION_PASSED,
        VALIDATION_FAILED,
        MULTI_DOMAIN_SUPPORT_STOP_PROCCESS,
        VALIDATION_NON_SECURED,
        ;
    }

    /**
     * A single instance serves every REST request; right after handleRequest, its
     * getValidationProblems is read for debug logging.
     */
    private static LWSSOWSHttpFilterHandler wsFilterHandler = new LWSSOWSHttpFilterHandler();

    /**
     * A single instance serves every UI request; like the web service handler, it is asked for its
     * validation problems after handleRequest.
     */
    private static LWSSOUIHttpFilterHandler uiFilterHandler = new LWSSOUIHttpFilterHandler();

    /**
     * Convenience overload that always honours logout URLs (checkLogout is true).
     */
    public static LWSSOValidationResult validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        if (logger.isDebugEnabled()) {
            logger.debug("validate(HttpServletRequest, HttpServletResponse) - start"); //$NON-NLS-1$
        }

        return validate(httpServletRequest, httpServletResponse, true);
    }

    /**
     * Validates the request as a REST web service, SOAP web service or UI request.
     *
     * @param httpServletRequest
     * @param httpServletResponse
     * @param checkLogout - whether a request to a logout page is handled as a logout
     * @return - LWSSOValidationResult
     */
    public static LWSSOValidationResult validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, boolean checkLogout) {
        if (logger.isTraceEnabled()) {
            logger.trace("validate(HttpServletRequest, HttpServletResponse, boolean) - start"); //$NON-NLS-1$
        }

        // Failure is the default, so a disabled LW-SSO configuration returns VALIDATION_FAILED,
        // not a pass. A REST logout request that skips validation also keeps this value.
        LWSSOValidationResult ret = LWSSOValidationResult.VALIDATION_FAILED;

        boolean enabled = ConfigurationManagerUtils.getInstance().isEnabled();

        if (enabled) {

            // The REST test comes before the SOAP test, so a request that matches both is handled
            // as REST.
            if (LWSSOInternalUtils.isRestWebService(httpServletRequest)) {
                // WS part of the HttpFilter
                if (logger.isDebugEnabled()) {
                    logger.debug("Request is to a REST WebService. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }

                // For REST, the non-secured mark only affects the logout decision below;
                // takeCareRestWebService still runs for non-secured REST URLs.
                if (isNonsecureURL(httpServletRequest)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Request is to a Non Secured page. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                    }
                    SecurityContextUtils.setRequestNonSecured(httpServletRequest, true);
                }

                // A REST logout is carried out right away through justLogout, and only when the
                // URL is not marked non-secured.
                if (isLogoutRequest(httpServletRequest, httpServletResponse)) {
                    if (checkLogout) {
                        if (!SecurityContextUtils.isRequestNonSecured(httpServletRequest)) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("Request is to a logout page. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                            }
                            SecurityContextUtils.setLogoutRequest(httpServletRequest, true);

                            LWSSOMuitiDomainSupport.justLogout(httpServletRequest, httpServletResponse);
                        } else {
                            logger.debug("Request is to a logout page, but the logout page is not secured. The logout will be not performed. RequestInfo is" + " [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                        }
                    } else {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Request is to a logout page, but LW-SSO should not check logout. RequestInfo is" + " [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                        }
                    }
                }

                // Once the logout flag is set, REST validation is skipped and the method returns
                // VALIDATION_FAILED.
                if (!SecurityContextUtils.isLogoutRequest(httpServletRequest)) {
                    ret = takeCareRestWebService(httpServletRequest, httpServletResponse);
                }

            } else if (LWSSOInternalUtils.isSoapWebService(httpServletRequest)) {

                // No non-secured or logout marks are set for SOAP requests.
                if (logger.isDebugEnabled()) {
                    logger.debug("Request is to a SOAP WebService. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }

                // SOAP requests are not validated here
                ret = LWSSOValidationResult.VALIDATION_PASSED;

            } else {

                if (logger.isTraceEnabled()) {
                    logger.trace("Request is to UI URL. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }

                // In the UI branch this mark decides whether takeCareUIValidation runs at all, and
                // whether the result becomes VALIDATION_NON_SECURED.
                if (isNonsecureURL(httpServletRequest)) {
                    if (logger.isTraceEnabled()) {
                        logger.trace("Request is to a NON SECURED page. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                    }
                    SecurityContextUtils.setRequestNonSecured(httpServletRequest, true);
                }

                if (isLogoutRequest(httpServletRequest, httpServletResponse)) {
                    if (checkLogout) {
                        if (logger.isDebugEnabled()) {
                            if (!SecurityContextUtils.isRequestNonSecured(httpServletRequest)) {
                                logger.debug("Request is to a logout page. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                            } else {
                                logger.debug("Request is to a logout page, but the logout page is not secured. The logout will be not performed." + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                            }
                        }
                        // Unlike REST, a UI logout is not done here. Only the flag is written:
                        // true on secured pages and false on non-secured ones. The real logout, if
                        // any, happens at the end of this branch.
                        SecurityContextUtils.setLogoutRequest(httpServletRequest, !SecurityContextUtils.isRequestNonSecured(httpServletRequest));
                    } else {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Request is to a logout page, but LW-SSO should not check logout. RequestInfo is" + " [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                        }
                    }
                }

                // Validation runs for secured URLs, and also for non-secured URLs that match the
                // multi-domain SSO URL. The multi-domain flag is reset first, so
                // takeCareUIValidation only sees a value set since this point.
                if (!SecurityContextUtils.isRequestNonSecured(httpServletRequest) || LWSSOMuitiDomainSupport.isMDSSOURL(httpServletRequest)) {
                    SecurityContextUtils.setRequestMDSupport(httpServletRequest, false);
                    ret = takeCareUIValidation(httpServletRequest, httpServletResponse);
                    if (ret == LWSSOValidationResult.VALIDATION_PASSED) {
                        // A cookie is only created automatically after a full pass. A failure or
                        // stop result leaves the response untouched here.
                        autoCookieCreation(httpServletRequest, httpServletResponse);
                    }
                }

                // A non-secured request replaces any result above with VALIDATION_NON_SECURED. For
                // example, a non-secured multi-domain SSO URL whose validation passed still
                // returns VALIDATION_NON_SECURED.
                if (!SecurityContextUtils.isRequestNonSecured(httpServletRequest)) {
                    if (enabled) {
                        if (ret == LWSSOValidationResult.VALIDATION_FAILED) {
                            if (!SecurityContextUtils.isLogoutRequest(httpServletRequest)) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("The token validation failed for security resource. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                                            + "].");
                                }
                                // Only a secured, failed, non-logout request is audited, and only
                                // if the request is not flagged to skip auditing. The login name
                                // comes from whatever context is still on the request, so it can
                                // be null, for example after takeCareUIValidation cleared an
                                // unvalidated context.
                                if (!SecurityContextUtils.isDoNotAuditSSOFailedRequest(httpServletRequest)) {
                                    String loginName = null;
                                    SecurityContext securityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);

                                    // resolve the login name for the audit event
                                    if (securityContext != null && securityContext.getSecurityContextData() != null) {
                                        loginName = securityContext.getSecurityContextData().getUserName();
                                    }
                                    auditService.log(
                                            new AuthenticationAuditEventImpl(
                                                    AuthenticationAuditEventImpl.AuthenticationEventType.SSO_VALIDATION_ATTEMPT, loginName),
                                            "The token validation failed");
                                }
                            } else {
                                ret = LWSSOValidationResult.VALIDATION_FAILED;
                            }
                        } else if (ret == LWSSOValidationResult.VALIDATION_PASSED) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("The token has passes validation for security resource. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                                        + "].");
                            }
                        }
                    }
                } else {
                    ret = LWSSOValidationResult.VALIDATION_NON_SECURED;
                }

                // Deferred UI logout. It runs only when the logout flag is set, the URL is not the
                // multi-domain SSO URL, and the context from LWSSOUtils is non-null and not an
                // LWSSOSecurityContext. In every other case no logout call is made here.
                if (SecurityContextUtils.isLogoutRequest(httpServletRequest) && !LWSSOMuitiDomainSupport.isMDSSOURL(httpServletRequest)) {
                    SecurityContext securityContext = LWSSOUtils.getSecurityContext(httpServletRequest);
                    if (securityContext != null && !(securityContext instanceof LWSSOSecurityContext)) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Logout request, but securityContext is not null [" + securityContext + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                        }
                        LWSSOMuitiDomainSupport.justLogout(httpServletRequest, httpServletResponse);
                    }
                }
            }
        }

        // Logs the final result for all three branches, including the disabled case.
        if (logger.isDebugEnabled()) {
            logger.debug("validate(HttpServletRequest, HttpServletResponse) - end. Ret is [" + ret + "]. RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        return ret;
    }

    /**
     * Issues an LWSSO cookie for a request that passed UI validation but has no valid cookie. It
     * acts only when no AutoCreateHandler is in the flow, auto creation is enabled, a security
     * context exists, and no cookie was already set on this request.
     */
    private static void autoCookieCreation(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        if (logger.isTraceEnabled()) {
            logger.trace("autoCookieCreation(HttpServletRequest, HttpServletResponse) - start"); //$NON-NLS-1$
        }

        SecurityContext securityContext = LWSSOUtils.getSecurityContext(httpServletRequest);

        boolean enabledAutoCookieCreation = ConfigurationManagerUtils.getInstance().isEnabledAutoCookieCreation();
        // When an AutoCreateHandler is in the flow, this method skips all cookie work, so the two
        // mechanisms never both issue a cookie.
        boolean isAutoCreateHandlerRequest = SecurityContextUtils.isAutoCreateHandlerRequest(httpServletRequest);

        if (!isAutoCreateHandlerRequest) {
            /*
             * The functionality exclude if there is AutoCreateHandler in the process
             */
            if (enabledAutoCookieCreation && securityContext != null && !SecurityContextUtils.isRequestSetCookie(httpServletRequest)) {
                // Whether a cookie is present is checked first; the two checks below only ask
                // about the cookie's content.
                boolean cookieExist = LWSSOSecurityContext.isLWSSOCookieExist(httpServletRequest);

                // Because of short-circuiting, this reads as: no cookie, or an empty token, or a
                // cookie that is not valid. For example, a cookie holding an empty token gives
                // true, and a new cookie is issued. isValidLWSSOCookieExist is only reached when a
                // cookie exists and its token is not empty.
                if (!cookieExist || (cookieExist && SecurityContextUtils.isRequestContainEmptyLWSSOToken(httpServletRequest))
                        || (cookieExist && !LWSSOMuitiDomainSupport.isValidLWSSOCookieExist(httpServletRequest, httpServletResponse))) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Validation is passed, enabledAutoCookieCreation is true and valid LWSSO Cookie does not exist. Try to enableSSO."
                                + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                    }

                    /**
                     * Issue a cookie to the client.
                     */
                    boolean enableSSOSuccessed = LWSSOMuitiDomainSupport.enableSSOInternal(httpServletRequest, httpServletResponse, securityContext, null);

                    // On failure nothing else changes: the request keeps its original context, and
                    // validate still returns VALIDATION_PASSED.
                    if (enableSSOSuccessed) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Success co create the cookie for enabledAutoCookieCreation. RequestInfo is ["
                                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                        }

                        // Link the IdM context with the newly created security context and keep the current one on the request.
                        SecurityContext newAutoCreateContext = LWSSOUtils.getSecurityContext(httpServletRequest);
                        // The context read after enableSSOInternal is treated as the new one and
                        // linked to the original. The original is then put back on the request, so
                        // later steps keep seeing the context that passed validation.
                        LWSSOInternalUtils.setIdmContext(securityContext, newAutoCreateContext);
                        SecurityContextUtils.setSecurityContext(httpServletRequest, securityContext);
                    } else {
                        // creating the cookie failed
                        logger.warn("Can not enableSSO for enabledAutoCookieCreation support. RequestInfo is ["
                                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                    }
                }
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("autoCookieCreation functionality is skipped, since the AutoCreateHandler in the flow. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }
        }

        if (logger.isTraceEnabled()) {
            logger.trace("autoCookieCreation(HttpServletRequest, HttpServletResponse) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Returns true only for an HttpServletRequest that matches a configured logout URL pattern;
     * any other request type gives false. The patterns are read from the configuration on every
     * call.
     */
    private static boolean isLogoutRequest(ServletRequest request, ServletResponse response) {
        if (logger.isTraceEnabled()) {
            logger.trace("isLogoutRequest(ServletRequest, ServletResponse) - start"); //$NON-NLS-1$
        }

        boolean ret = false;
        if (request instanceof HttpServletRequest) {
            HttpServletRequest httpServletRequest = (HttpServletRequest) request;
            LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
            PatternParameters[] logoutURLPatterns = configuration.getLogoutURLPatterns();

            // Whether a URL matches is decided entirely by containUrl against the logout patterns.
            if (LWSSOInternalUtils.containUrl(logoutURLPatterns, httpServletRequest)) {
                ret = true;
            }
        }

        if (logger.isTraceEnabled()) {
            logger.trace("isLogoutRequest(ServletRequest, ServletResponse) - end. Ret is [" + ret + "]."); //$NON-NLS-1$
        }
        return ret;
    }

    /**
     * Same pattern test as isLogoutRequest, but against the non-secured URL patterns; a request
     * that is not an HttpServletRequest counts as secured.
     */
    private static boolean isNonsecureURL(ServletRequest request) {
        if (logger.isTraceEnabled()) {
            logger.trace("isNonsecureURL(ServletRequest, ServletResponse) - start"); //$NON-NLS-1$
        }

        boolean ret = false;

        if (request instanceof HttpServletRequest) {
            LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();
            PatternParameters[] nonsecureURLPatterns = configuration.getNonsecureURLPatterns();
            HttpServletRequest httpServletRequest = (HttpServletRequest) request;

            if (logger.isTraceEnabled()) {
                logger.trace("RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }

            // A match is what marks the caller's request as non-secured, which in the UI branch
            // turns off validation unless the URL is the multi-domain SSO URL.
            if (LWSSOInternalUtils.containUrl(nonsecureURLPatterns, httpServletRequest)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("isNonsecureURL(ServletRequest, ServletResponse) - end. Ret is [" + ret + "]. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }
                ret = true;
            }

        }

        if (logger.isTraceEnabled()) {
            logger.trace("isNonsecureURL(ServletRequest, ServletResponse) - end. Ret is [" + ret + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return ret;
    }

    /**
     * Runs the shared web service handler and reads the result back from the security context on
     * the request: a non-null context means a pass. Each validation exception is turned into an
     * error status, the context is cleared, and MULTI_DOMAIN_SUPPORT_STOP_PROCCESS is returned. If
     * sending the error fails with IOException, the context is not cleared and the method returns
     * VALIDATION_FAILED.
     */
    private static LWSSOValidationResult takeCareRestWebService(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

        if (logger.isDebugEnabled()) {
            logger.debug("takeCareRestWebService(HttpServletRequest, HttpServletResponse) - start"); //$NON-NLS-1$
        }

        // fail by default
        LWSSOValidationResult ret = LWSSOValidationResult.VALIDATION_FAILED;

        try {
            // The handler reports its outcome only through the request's security context or
            // through the exceptions caught below.
            wsFilterHandler.handleRequest(httpServletRequest, httpServletResponse);

            SecurityContext securityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);

            if (securityContext != null) {
                ret = LWSSOValidationResult.VALIDATION_PASSED;

                // The context is filled in only after a pass, so a failed request never reaches
                // the populator.
                SecurityContextPopulatorDecorator.populateSecurityContext(securityContext, httpServletRequest, httpServletResponse);

            } else {

                // SecurityContext == null - no validation take place - will not authenticate anything
                if (logger.isDebugEnabled()) {
                    //increase performance
                    String validationProblems = BasicSecurityHandler.getValidationProblemsAsString(wsFilterHandler.getValidationProblems());
                    // A null problems string means nothing is logged, even with debug on.
                    if(validationProblems != null) {
                        validationProblems = "Validation is failed. Reason:" + validationProblems + "; RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].";
                        logger.debug(validationProblems);
                    }
                }
            }
        } catch (ValidationAuthenticationException e) {
            // An authentication failure becomes 401. When a challenge is present, a
            // WWW-AUTHENTICATE header is added before sendError, since headers cannot be added
            // once the error is sent.
            try {
                if (e.getChallenge() != null) {
                    // Builds the header as challenge, then realm in quotes; a challenge Basic with
                    // realm app gives: Basic realm="app".
                    String authenticationHeader = e.getChallenge() + " realm=\"" + e.getRealm() + "\"";
                    httpServletResponse.addHeader("WWW-AUTHENTICATE", authenticationHeader);
                }
                httpServletResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED);

                // The context is cleared so that nothing later treats this request as
                // authenticated.
                SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                logger.warn("Response with [401] error after AuthenticationException. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception is ", e);
                }
            } catch (IOException e1) {
                logger.warn(
                        "Can not send error on httpServletResponse. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
            }
        } catch (ValidationErrorException e) {
            // Any other validation error becomes 500.
            try {
                httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

                SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                logger.warn("Error during validation. Response with [500] error.  RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception is ", e);
                }
                // Returning early gives the same value as falling through to the end; only the
                // closing debug log is skipped.
                return ret;
            } catch (IOException e1) {
                logger.warn(
                        "Can not send error on httpServletResponse. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
            }
        } catch (ValidationException e) {
            // Any remaining ValidationException becomes 403. The two more specific handlers above
            // must stay before this one; Java rejects a subclass catch placed after its
            // superclass.
            try {
                httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);

                SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                logger.warn("restWS URL without SecurityContext. Response with [403] error. " + " RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception is ", e);
                }
            } catch (IOException e1) {
                logger.warn(
                        "Can not send error on httpServletResponse. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("takeCareRestWebService(HttpServletRequest, HttpServletResponse) - end. Ret is [" + ret + "]");
        }

        return ret;
    }

    /**
     * Runs the shared UI handler only when the configuration has a web UI section with validation
     * settings; otherwise the method goes straight to the request flags. The result comes from
     * those flags: multi-domain support gives a stop, a validated request with a context gives a
     * pass, and an unvalidated request has its context cleared and fails.
     */
    private static LWSSOValidationResult takeCareUIValidation(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        if (logger.isTraceEnabled()) {
            logger.trace("takeCareUIValidation(HttpServletRequest, HttpServletResponse) - start"); //$NON-NLS-1$
        }

        LWSSOValidationResult ret = LWSSOValidationResult.VALIDATION_FAILED;

        LWSSOConfigurationImpl configuration = ConfigurationManagerUtils.getLWSSOConfiguration();

        // run the UI handler only when UI validation is configured
        if (configuration.getWebuiConfig() != null && configuration.getWebuiConfig().getValidation() != null) {
            try {
                uiFilterHandler.handleRequest(httpServletRequest, httpServletResponse);
            } catch (ValidationAuthenticationException e) {
                // All three catch paths return right after sending their error. If sendError
                // throws IOException, control falls through to the flag checks below with the
                // result still VALIDATION_FAILED.
                try {
                    if (e.getChallenge() != null) {
                        // Same header format as the REST path: challenge followed by the quoted
                        // realm.
                        String authenticationHeader = e.getChallenge() + " realm=\"" + e.getRealm() + "\"";
                        httpServletResponse.addHeader("WWW-AUTHENTICATE", authenticationHeader);
                    }
                    httpServletResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED);

                    SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                    ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                    logger.warn("Response with [401] error after AuthenticationException. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                    if (logger.isDebugEnabled()) {
                        logger.debug("Exception is ", e);
                    }
                    return ret;
                } catch (IOException e1) {
                    logger.warn("Can not send error on httpServletResponse. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
                }
            } catch (ValidationErrorException e) {
                try {
                    // A validation error becomes 500; the context is cleared so the request cannot
                    // be treated as authenticated.
                    httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

                    SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                    ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                    logger.warn("Eror during validation. Response with [500] error.  RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                    if (logger.isDebugEnabled()) {
                        logger.debug("Exception is ", e);
                    }
                    return ret;
                } catch (IOException e1) {
                    logger.warn("Can not send error on httpServletResponse. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
                }
            } catch (ValidationException e) {
                try {
                    // Any remaining ValidationException becomes 403, handled the same way.
                    httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);

                    SecurityContextUtils.setSecurityContext(httpServletRequest, null);

                    ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;

                    logger.warn("URL without SecurityContext. Response with [403] error." + "  RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "]. Exception message is [" + e.getMessage() + "].");
                    if (logger.isDebugEnabled()) {
                        logger.debug("Exception is ", e);
                    }
                    return ret;
                } catch (IOException e1) {
                    logger.warn("Can not send error on httpServletResponse. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e1);
                }
            }
        }

        /*
         * Check for MDSupport functionality - send requested to other domain
         */
        boolean isRequestMDSupport = SecurityContextUtils.isRequestMDSupport(httpServletRequest);

        if (logger.isTraceEnabled()) {
            logger.trace("isRequestMDSupport [" + isRequestMDSupport + "].");
        }

        // validate cleared this flag just before the call, so true means it was set since then,
        // for example while the handler ran. The caller must then stop processing.
        if (isRequestMDSupport) {
            ret = LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS;
        } else {
            boolean isRequestValidated = SecurityContextUtils.isRequestValidated(httpServletRequest);

            if (logger.isTraceEnabled()) {
                logger.trace("isRequestValidated [" + isRequestValidated + "].");
            }

            // A validated request with no context from LWSSOUtils stays VALIDATION_FAILED, and its
            // context is not cleared here.
            if (isRequestValidated) {
                SecurityContext securityContext = LWSSOUtils.getSecurityContext(httpServletRequest);

                if (securityContext != null) {
                    ret = LWSSOValidationResult.VALIDATION_PASSED;

                    // The context is filled in only on a pass, as in the REST path.
                    SecurityContextPopulatorDecorator.populateSecurityContext(securityContext, httpServletRequest, httpServletResponse);
                }
            } else {
                // An unvalidated request loses any context, so the audit in validate reports a
                // null login name.
                SecurityContextUtils.setSecurityContext(httpServletRequest, null);
            }

            // On any non-pass result, the problems recorded by the shared UI handler are logged,
            // but only with debug on.
            if (!ret.equals(LWSSOValidationResult.VALIDATION_PASSED)) {

                if (logger.isDebugEnabled()) {
                    // increase performance
                    String validationProblems = BasicSecurityHandler.getValidationProblemsAsString(uiFilterHandler.getValidationProblems());
                    if(validationProblems != null) {
                        validationProblems = "Validation is failed. Reason:" + validationProblems + "; RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].";

                        logger.debug(validationProblems);
                    }
                }
            }
        }

        // Logs the final result, including the stop result that comes from the multi-domain flag.
        if (logger.isDebugEnabled()) {
            logger.debug("takeCareUIValidation(HttpServletRequest, HttpServletResponse) - end. Ret is [" + ret + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return ret;
    }

}
