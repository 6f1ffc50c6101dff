/* Stand-in for the platform server that ReportClient talks to (a game's server, not rebuilt). It
 * listens on 127.0.0.1 and a free port, records each request as "ac?query body", and answers a
 * login check (ac=login) with the reply set for that uid, else a reply with no notice. */
package platformserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {
	public static final String NO_NOTICE = "{\"state\":true,\"data\":{\"title\":\"\",\"content\":\"\"}}";
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final Map<String, String> replies = new ConcurrentHashMap<>();
	private final HttpServer server;

	public PlatformServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(URLDecoder.decode(query + " " + body, "UTF-8"));
			String reply = "ok";
			if (query != null && query.contains("ac=login")) {
				reply = replies.getOrDefault(field(body, "uid"), NO_NOTICE);
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	static String field(String form, String name) throws IOException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return "";
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/platform_api/";
	}

	public void setReply(String uid, String reply) {
		replies.put(uid, reply);
	}

	public void stop() {
		server.stop(0);
	}
}
