/*
 * Stand-in for the Prinofen share platform's server, on loopback: password and SMS-code sign-in for the
 * accounts given at start ("account:password"), the SMS code it makes and keeps per phone (codeFor reads
 * it, as a user reads the SMS), the feed post, the friends list and the share to friends.
 * The app finds it through the setting prinofen.server (url()); the console's one (getInstance()) listens on
 * the port that the setting names.
 */
package com.elmerex.video.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

public class PrinofenServer implements HttpHandler {
	private static PrinofenServer instance = null;
	private final HttpServer server;
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final List<String> posts = new ArrayList<String>();
	private final Random random = new Random();

	public PrinofenServer(int port, String... accounts) throws IOException {
		for (String account : accounts) {
			passwords.put(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static PrinofenServer getInstance() throws IOException {
		if (instance == null) {
			instance = new PrinofenServer(URI.create(System.getProperty("prinofen.server")).getPort());
		}
		return instance;
	}

	public synchronized void addAccount(String account, String password) {
		passwords.put(account, password);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	// what was posted: "feed <user> <text> image=<bytes>" or "share <user> to=<ids> type=<n> <text> video=<url>"
	public synchronized List<String> posts() {
		return new ArrayList<String>(posts);
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		String user = tokens.get(form.get("access_token"));
		Object answer = error("invalid token");
		if (path.equals("/login/password")) {
			String password = passwords.get(form.get("account"));
			answer = password != null && password.equals(form.get("password")) ? signIn(form.get("account"))
					: error("invalid account or password");
		} else if (path.equals("/sms/send")) {
			codes.put(form.get("phone"), String.format("%06d", random.nextInt(1000000)));
			answer = obj("pass", "True", "info", 0);
		} else if (path.equals("/login/sms")) {
			String code = codes.get(form.get("phone"));
			answer = error("invalid code");
			if (code != null && code.equals(form.get("code"))) {
				codes.remove(form.get("phone"));
				answer = signIn(form.get("phone"));
			}
		} else if (path.equals("/feed") && user != null) {
			posts.add("feed " + user + " " + form.get("text") + " image=" + size(form.get("image")));
			answer = obj("id", "feed" + posts.size());
		} else if (path.equals("/friends") && user != null) {
			answer = friends(user);
		} else if (path.equals("/share") && user != null) {
			answer = error("no receiver");
			if (form.get("to").length() > 0) {
				posts.add("share " + user + " to=" + form.get("to") + " type=" + form.get("type") + " " + form.get("text")
						+ " image=" + size(form.get("image")) + " video=" + form.get("videoUrl"));
				answer = obj("id", "share" + posts.size());
			}
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private JsonObject signIn(String user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		return obj("access_token", token, "refresh_token", UUID.randomUUID().toString(), "expires_in", 3600,
				"cookie", "uid=" + user, "buddy", friends(user));
	}

	// every other account is a friend
	private JsonArray friends(String user) {
		JsonArray list = new JsonArray();
		for (String account : passwords.keySet()) {
			if (!account.equals(user)) {
				list.add(obj("userId", account, "nickname", account));
			}
		}
		return list;
	}

	private static JsonObject error(String message) {
		return obj("error", message);
	}

	private static JsonObject obj(Object... pairs) {
		JsonObject obj = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			if (value instanceof JsonElement) {
				obj.add((String) pairs[i], (JsonElement) value);
			} else if (value instanceof Number) {
				obj.addProperty((String) pairs[i], (Number) value);
			} else {
				obj.addProperty((String) pairs[i], (String) value);
			}
		}
		return obj;
	}

	private static int size(String base64) {
		return base64 == null ? 0 : Base64.getDecoder().decode(base64).length;
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
