/*
 * Stand-in for the tracker's collecting servers and its debug report server
 * (http://debugreport.tracker.example/): an HTTP server on a loopback address that
 * takes each POST, keeps its body and answers 200, or, while told to fail,
 * drops the connection unanswered.
 */
package com.alnonia.mobiledissector.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Collector {
	private final HttpServer server;
	private final List<String> bodies = new ArrayList<String>();
	private volatile boolean failing;

	public Collector(String address, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				if (failing) {
					throw new IOException("told to fail");
				}
				synchronized (bodies) {
					bodies.add(body);
				}
				System.out.println("collector " + url() + " <- " + body);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
	}

	public String url() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort() + "/";
	}

	public void fail(boolean fail) {
		failing = fail;
	}

	public List<String> bodies() {
		synchronized (bodies) {
			return new ArrayList<String>(bodies);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
