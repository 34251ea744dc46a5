/*
 * Stand-in for the app's push server (register.php at PushCommonUtilities.SERVER_URL), which can't
 * be had: a small HTTP server on this machine that accepts the app's form POST and keeps the
 * registration ids posted to it, in order. It listens at the host, port and path of the URL it is
 * given, e.g. the system property pushServerUrl that points the app at it.
 */
package pushserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServerStandIn {
	private final HttpServer server;
	private final List<String> registrationIds = new CopyOnWriteArrayList<String>();

	public PushServerStandIn(String url) throws IOException {
		URI uri = URI.create(url);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			int status = 405;
			if ("POST".equals(exchange.getRequestMethod())) {
				String regId = null;
				try (InputStream in = exchange.getRequestBody()) {
					for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
						if (field.startsWith("regId=")) {
							regId = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
						}
					}
				}
				if (regId == null) {
					status = 400;
				} else {
					registrationIds.add(regId);
					status = 200;
				}
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
	}

	public List<String> registrationIds() {
		return registrationIds;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new PushServerStandIn(args.length > 0 ? args[0] : System.getProperty("pushServerUrl"));
	}
}
