// Stand-in for the retired public video API's JSON-C feed, which can't be had: a small server on a free
// loopback port that serves the items of stubs/feed/feed.json, paged by start-index (from 1) and max-results.
// The app keeps the feed's real address; the JVM's http proxy settings point it here.
package videofeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
	private final HttpServer server;

	/** Starts the feed and makes it the JVM's http proxy. */
	public static FeedServer startAsProxy() throws Exception {
		FeedServer feed = new FeedServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feed.server.getAddress().getPort()));
		return feed;
	}

	public FeedServer() throws Exception {
		final JSONArray items = new JSONArray(new String(
				Files.readAllBytes(Paths.get("stubs/feed/feed.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path gets the same items; only start-index and max-results are read, and any other
		// parameter the real feed honoured is ignored.
		server.createContext("/", exchange -> {
			int start = 1, max = 25;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].equals("start-index"))
					start = Integer.parseInt(kv[1]);
				else if (kv[0].equals("max-results"))
					max = Integer.parseInt(kv[1]);
			}
			byte[] body;
			try {
				JSONArray page = new JSONArray();
				for (int i = start - 1; i < Math.min(items.length(), start - 1 + max); i++)
					page.put(items.get(i));
				JSONObject data = new JSONObject().put("startIndex", start).put("items", page);
				body = new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
