/*
 * Stand-in for the platform's order server; never packaged. It listens on 127.0.0.1, answers each
 * order request with a fresh order id, and keeps the role data it receives.
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class OrderServer {

	/** The role data received, one form a request. */
	public final List<Map<String, String>> extendData = new CopyOnWriteArrayList<>();

	private final AtomicLong nextOrderId = new AtomicLong(1);
	private final HttpServer server;

	/** Port 0 takes a free one. */
	public OrderServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/order", exchange -> {
			form(exchange);
			reply(exchange, "{\"order_id\": \"" + nextOrderId.getAndIncrement() + "\"}");
		});
		server.createContext("/extend", exchange -> {
			extendData.add(form(exchange));
			reply(exchange, "{\"code\": 0}");
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
