<%@ page contentType="text/plain" import="com.hp.sw.bto.ast.security.lwsso.LWSSOUtils" %><%
String token = LWSSOUtils.getSecurityToken4URL(LWSSOUtils.getSecurityContext(request), "LWSSO", null);
out.println(token == null ? "No user" : token);
%>
