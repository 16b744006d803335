<%@ page contentType="text/plain" import="com.hp.sw.bto.ast.security.lwsso.LWSSOUtils, com.hp.sw.bto.ast.security.context.SecurityContext" %><%
SecurityContext securityContext = LWSSOUtils.getSecurityContext(request);
out.println(securityContext == null ? "No user" : "User: " + securityContext.getSecurityContextData().getUserName());
%>
