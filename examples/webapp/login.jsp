<%@ page contentType="text/plain" import="com.hp.sw.bto.ast.security.lwsso.LWSSOUtils, com.hp.sw.bto.ast.security.context.*" %><%
String user = request.getParameter("user");
if (user == null || user.isEmpty()) {
	response.setStatus(400);
	out.println("A user name is needed: login.jsp?user=NAME");
} else if (LWSSOUtils.enableSSO(request, response,
		SecurityContextInternalFactoryImpl.getInstance().createUILWSSOCreationSecurityContext(new SecurityContextData(user)))) {
	out.println("Logged in as " + user);
} else {
	response.setStatus(403);
	out.println("Can not log in as " + user);
}
%>
