/*
 * Runs LW-SSO validation on each servlet request when LW-SSO is enabled, and otherwise passes the
 * request straight down the chain. For HTTP requests, doFilter asks shouldCheckLogout whether
 * validation should include a logout check and then calls LWSSOValidationUtils.validate. It then
 * uses the validation result and the request's security context to decide whether to call the rest
 * of the chain. Subclasses can override shouldCheckLogout to change the logout check per request;
 * init and destroy keep no state.
 */
package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet filter that validates LW-SSO requests before passing them on.
 */
public class LWSSOFilter implements Filter {
	
	private static final Log logger = LogFactory.getLog(LWSSOFilter.class);

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		// Do Nothing
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest servletRequest,	ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
		// The enabled flag is looked up from the configuration singleton on every request rather
		// than cached in the filter.
		boolean enabled = ConfigurationManagerUtils.getInstance().isEnabled();
		if (enabled) {
			if ((servletRequest instanceof HttpServletRequest) && (servletResponse instanceof HttpServletResponse)) {
				HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
				HttpServletResponse httpServletResponse = (HttpServletResponse) servletResponse;
				
				// The security context is fetched only inside the debug guard, so with debug off
				// there is no extra lookup or string building.
				if (logger.isDebugEnabled()) {
					SecurityContext securityContext = LWSSOUtils.getSecurityContext(httpServletRequest);
					logger.debug("doFilter(ServletRequest, ServletResponse, FilterChain) - start: " +
							"securityContext is [" + securityContext + 
							"], httpServletRequest is [" + httpServletRequest +
							"], httpServletResponse is ["+ httpServletResponse +
							"]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
				}
				
				boolean checkLogout = shouldCheckLogout(httpServletRequest); 
				LWSSOValidationUtils.LWSSOValidationResult validationResult = 
					LWSSOValidationUtils.validate(httpServletRequest, httpServletResponse, checkLogout);
				
				// When validation reports that multi-domain handling stops processing, the chain
				// is skipped and the application never sees this request. This filter writes
				// nothing to the response in that case.
				if (validationResult == LWSSOValidationUtils.LWSSOValidationResult.MULTI_DOMAIN_SUPPORT_STOP_PROCCESS) {
					logger.debug("LWSSO should take care multi domain single sign on. Request is not forwarded to application. " +
							"RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
				} else {
					boolean isAuthHandlerRequest = SecurityContextUtils.isAuthHandlerRequest(httpServletRequest);
					SecurityContext securityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);
					
					// A request flagged as coming through an authentication handler but carrying
					// no security context stops here. Every other case continues down the chain,
					// including an ordinary request with a null context.
					if (isAuthHandlerRequest && (securityContext == null)) {
						if (logger.isDebugEnabled()) {
							logger.debug("The request carried by an Authentication Handler and securityContext is null. Do not pass request to other filters . " +
									"RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
						}
					} else {
						// pass request through the filter chain 
						chain.doFilter(httpServletRequest, httpServletResponse);
					}
				}

				// The security context is fetched again after processing, so this log shows any
				// context set by validation or by later filters.
				if (logger.isDebugEnabled()) {
					SecurityContext securityContext = LWSSOUtils.getSecurityContext(httpServletRequest);
					logger.debug("doFilter(ServletRequest, ServletResponse, FilterChain) - end: " +
							"securityContext is [" + securityContext + 
							"], httpServletRequest is [" + httpServletRequest +
							"], httpServletResponse is ["+ httpServletResponse +
							"]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
				}
			}
		} else {
			// pass request through the filter chain 
			chain.doFilter(servletRequest, servletResponse);			
		}
	}

	/**
	 * @return Whether or not logout should be checked during validation.
	 */
	protected boolean shouldCheckLogout(HttpServletRequest httpServletRequest) {
		// The default always includes the logout check; a subclass can override this to skip it
		// for chosen requests.
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		// Do Nothing
	}

}
