// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A plain stand-in of the utility's customer-portal web service (not the real back office), on
 * 127.0.0.1. A request is dispatched on the last segment of its path (the method name, any case),
 * so "portalservice/UserLogin.svc/Login" reaches the method "Login". Its form, query, JSON and
 * multipart fields reach the endpoint as one case-insensitive map (plus "_server", this server's
 * http://host:port/); an unknown method answers 404.
 * Answers come from the seed data in stubs/server/data (see Store), fresh for each instance.
 * Run: java -cp ... com.solsavo.stubserver.PortalServer [port]   (default 8089)
 */
public class PortalServer {
	final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	final Store store;
	HttpServer server;

	public PortalServer() {
		this(new Store());
	}

	public PortalServer(Store store) {
		this.store = store;
		StartEndpoints.register(this);
		PreLoginEndpoints.register(this);
		BillingEndpoints.register(this);
		AfterLoginEndpoints.register(this);
	}

	public Store store() {
		return store;
	}

	public void register(String method, Endpoint e) {
		endpoints.put(method.toLowerCase(), e);
	}

	/** Starts on 127.0.0.1:port (0 picks a free port). */
	public PortalServer start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** http://127.0.0.1:PORT/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	void serve(HttpExchange ex) {
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			String method = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
			Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			form(ex.getRequestURI().getRawQuery(), params);
			body(ex, params);
			params.put("_server", "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
			Endpoint e = endpoints.get(method);
			String answer = e == null ? null : e.handle(params, store);
			if (answer == null) {
				code = 404;
				out = ("no method " + method).getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			} else if (answer.startsWith("data:") && answer.contains(";base64,")) {
				type = answer.substring(5, answer.indexOf(';'));
				out = Base64.getDecoder().decode(answer.substring(answer.indexOf(',') + 1));
			} else {
				out = answer.getBytes(StandardCharsets.UTF_8);
				if (method.endsWith(".html")) type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	static void form(String raw, Map<String, String> params) throws Exception {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	void body(HttpExchange ex, Map<String, String> params) throws Exception {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		byte[] data = buf.toByteArray();
		if (data.length == 0) return;
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) {
			multipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
			return;
		}
		String text = new String(data, StandardCharsets.UTF_8).trim();
		if (type.contains("json") || text.startsWith("{")) {
			JSONObject o = new JSONObject(text);
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				params.put(k, o.optString(k));
			}
		} else {
			form(text, params);
		}
	}

	/** Text parts become fields; a file part is kept in the store under a new name, given as the field. */
	void multipart(byte[] data, String boundary, Map<String, String> params) {
		String all = new String(data, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			String name = attr(headers, "name");
			if (name == null) continue;
			String file = attr(headers, "filename");
			if (file != null) {
				String stored = store.nextId() + "_" + file;
				synchronized (store) {
					store.files.put(stored, value.getBytes(StandardCharsets.ISO_8859_1));
				}
				params.put(name, stored);
			} else {
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static String attr(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	public static void main(String[] args) throws Exception {
		PortalServer s = new PortalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("portal stand-in at " + s.url());
		Thread.currentThread().join();
	}
}
