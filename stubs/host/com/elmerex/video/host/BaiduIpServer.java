/*
 * Stand-in for Baidu's IP location web API (GET http://api.map.baidu.com/location/ip), which Utils.getIpAddressCity
 * calls at its fixed address. It listens on port 80 where the JVM's hosts file (-Djdk.net.hosts.file=stubs/hosts)
 * puts api.map.baidu.com, and locates the caller's address in a table of address blocks (a.b.c.d/n) to province
 * and city: status 0 with content.address_detail, or status 1 when no block holds the address.
 */
package com.elmerex.video.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduIpServer {
	private static BaiduIpServer instance = null;
	private final List<String[]> blocks = new ArrayList<String[]>();
	private HttpServer server = null;

	public static BaiduIpServer getInstance() {
		if (instance == null) {
			instance = new BaiduIpServer();
		}
		return instance;
	}

	public void add(String block, String province, String city) {
		blocks.add(new String[] { block, province, city });
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.map.baidu.com"), 80), 0);
		server.createContext("/location/ip", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(exchange.getRemoteAddress().getAddress()).getBytes("US-ASCII");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private String answer(InetAddress address) throws IOException, JSONException {
		int ip = toInt(address);
		for (String[] block : blocks) {
			String[] parts = block[0].split("/");
			int bits = Integer.parseInt(parts[1]);
			int mask = bits == 0 ? 0 : -1 << (32 - bits);
			if ((ip & mask) == (toInt(InetAddress.getByName(parts[0])) & mask)) {
				JSONObject detail = new JSONObject().put("province", block[1]).put("city", block[2]);
				JSONObject content = new JSONObject().put("address", block[1] + block[2]).put("address_detail", detail);
				return escape(new JSONObject().put("status", 0).put("content", content).toString());
			}
		}
		return new JSONObject().put("status", 1).put("message", "no location for " + address.getHostAddress()).toString();
	}

	private static int toInt(InetAddress address) {
		int ip = 0;
		for (byte b : address.getAddress()) {
			ip = (ip << 8) | (b & 0xFF);
		}
		return ip;
	}

	// as the real API: characters past ASCII as \\uXXXX
	private static String escape(String json) {
		StringBuilder out = new StringBuilder();
		for (char c : json.toCharArray()) {
			out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return out.toString();
	}
}
