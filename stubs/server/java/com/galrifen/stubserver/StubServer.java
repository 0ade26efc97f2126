package com.galrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: an HTTP server for both API generations (NEW /users/..., OLD
 * /api/..., the inline URLs) and the TCP line protocol of XinService, on free ports of 127.0.0.1,
 * with state seeded from seed.json. start() points the app at it through the fuelapp.server property.
 */
public final class StubServer {
	/** A route: computes the reply object (serialized as JSON) from the request. */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	/** Web pages the app opens by inline URL (disclaimer, failed payment) besides the /page/… ones in replies. */
	private static final Set<String> PAGES = Set.of("/api/mianze", "/payment/order/trade_failed");

	public final State state;
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer http;
	private final ServerSocket tcp;
	private final Fuel fuel;
	private final Gson gson = new Gson();

	private StubServer() throws IOException {
		state = State.seed();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		tcp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		state.origin = "http://127.0.0.1:" + http.getAddress().getPort();
		fuel = new Fuel(state, tcp.getLocalPort());
		new Users(state).register(routes);
		fuel.register(routes);
		new Mall(state).register(routes);
		new Misc(state).register(routes);
		http.createContext("/", this::serve);
	}

	/** Starts a server on free ports and sets the fuelapp.server property to its origin. */
	public static StubServer start() {
		try {
			StubServer s = new StubServer();
			s.http.start();
			Thread t = new Thread(s::accept, "stub-tcp");
			t.setDaemon(true);
			t.start();
			System.setProperty("fuelapp.server", s.origin());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String origin() {
		return state.origin;
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	/** Stops both listeners, closes the socket connections and clears fuelapp.server if it names this server. */
	public void stop() {
		http.stop(0);
		try {
			tcp.close();
			for (Socket so : clients) so.close();
		} catch (IOException ignored) {
		}
		if (origin().equals(System.getProperty("fuelapp.server"))) System.clearProperty("fuelapp.server");
	}

	/** Closes the open socket connections, as a dropped network would; the listener stays. */
	public void dropSockets() throws IOException {
		for (Socket so : clients) so.close();
	}

	/** Runs the server until the process ends; prints its origin and TCP port. */
	public static void main(String[] args) {
		StubServer s = start();
		System.out.println("stub server " + s.origin() + " tcp " + s.tcpPort());
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path.substring(5).replace(".png", "")));
				return;
			}
			if (path.startsWith("/page/") || PAGES.contains(path)) {
				String body = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(path.lastIndexOf('/') + 1) + "</h3></body></html>";
				send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = new Req(ex, state);
			Route route = routes.get(r.path);
			System.out.println("[stub] " + ex.getRequestMethod() + " " + r.path);
			Object reply;
			if (route == null) reply = Req.o("code", "404", "msg", "no such path " + r.path);
			else synchronized (state) {
				try {
					reply = route.handle(r);
				} catch (Req.Fail f) {
					reply = f.reply;
				} catch (Exception e) {
					e.printStackTrace();
					reply = Req.o("code", "500", "msg", String.valueOf(e));
				}
			}
			send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	/** A small PNG in one colour derived from the image name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
		for (int y = 0; y < 120; y++)
			for (int x = 0; x < 120; x++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- TCP: XinService's line protocol, "<command> <json>\n" in, one JSON object a line out ----

	private void accept() {
		while (!tcp.isClosed()) {
			try {
				Socket so = tcp.accept();
				Thread t = new Thread(() -> talk(so), "stub-tcp-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void talk(Socket so) {
		clients.add(so);
		try (so; BufferedReader in = new BufferedReader(new InputStreamReader(so.getInputStream(), StandardCharsets.UTF_8))) {
			OutputStream out = so.getOutputStream();
			for (String line; (line = in.readLine()) != null; ) {
				int sp = line.indexOf(' ');
				if (sp < 0) continue;
				JsonObject body;
				try {
					body = JsonParser.parseString(line.substring(sp + 1)).getAsJsonObject();
				} catch (RuntimeException e) {
					continue;
				}
				Map<String, Object> reply;
				synchronized (state) {
					reply = fuel.socket(line.substring(0, sp), body);
				}
				if (reply != null) {
					out.write((gson.toJson(reply) + "\n").getBytes(StandardCharsets.UTF_8));
					out.flush();
				}
			}
		} catch (IOException ignored) {
		} finally {
			clients.remove(so);
		}
	}
}
