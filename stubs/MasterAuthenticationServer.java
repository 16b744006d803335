/*
 * STAND-IN for the LW-SSO master server; not the master server itself.
 * It answers what LWSSOUtils.authenticateIntegrationUser sends to masterAuthenticationURL:
 * a POST of {"loginName":"NAME", "password":"PASSWORD"} gets {"token":"TOKEN"} when the users file
 * (name=password) holds that password, else 401. TOKEN is a real LW-SSO token of that user, made by the
 * project's classes with the given configuration file, which must share the applications' initString.
 * Listens on localhost only. Run from the project root after a build:
 *   mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
 *   java -cp target/classes:$(cat target/classpath.txt) stubs/MasterAuthenticationServer.java PORT USERS_FILE CONFIGURATION_FILE
 */
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.lwsso.ConfigurationManagerUtils;
import com.hp.sw.bto.ast.security.lwsso.LWSSOUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MasterAuthenticationServer {

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("Usage: MasterAuthenticationServer PORT USERS_FILE CONFIGURATION_FILE");
			System.exit(1);
		}
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(args[1])) {
			users.load(in);
		}
		ConfigurationManagerUtils.getInstance().init(args[2]);

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int c; (c = in.read()) != -1;) {
				body.write(c);
			}
			String json = new String(body.toByteArray(), StandardCharsets.UTF_8);
			String name = field(json, "loginName");
			String password = field(json, "password");
			String token = null;
			if (name != null && password != null && password.equals(users.getProperty(name))) {
				token = LWSSOUtils.getSecurityToken4URL(new LWSSOSecurityContext(new SecurityContextData(name), null), "LWSSO", null);
			}
			if (token == null) {
				System.out.println("refused [" + name + "]");
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_UNAUTHORIZED, -1);
			} else {
				System.out.println("authenticated [" + name + "]");
				byte[] answer = ("{\"token\":\"" + token.substring("LWMDSSO_NRM=".length()) + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, answer.length);
				exchange.getResponseBody().write(answer);
			}
			exchange.close();
		});
		server.start();
		System.out.println("LW-SSO master stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/** @return the unescaped string value of a JSON field, or null */
	private static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return matcher.find() ? matcher.group(1).replaceAll("\\\\(.)", "$1") : null;
	}
}
