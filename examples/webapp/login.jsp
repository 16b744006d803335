<%@ page contentType="text/plain" import="com.hp.sw.bto.ast.security.lwsso.LWSSOUtils, com.hp.sw.bto.ast.security.context.*" %><%
String user = request.getParameter("user");
if (user == null || user.isEmpty()) {
	response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	out.println("A user name is needed: login.jsp?user=NAME");
} else if (LWSSOUtils.enableSSO(request, response,
		SecurityContextInternalFactoryImpl.getInstance().createUILWSSOCreationSecurityContext(new SecurityContextData(user)))) {
	out.println("Logged in as " + user);
} else {
	response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	out.println("Can not log in as " + user);
}
%>
