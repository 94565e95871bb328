/*
 * Stand-in for the remote host of the settings page (MainActivity4's CSDNURL): a small HTTP
 * server on this machine that answers every GET with one settings page file, or 404 when the
 * file is missing. The JVM's http.proxyHost/http.proxyPort send the code's fixed address here.
 */
package kaixin.diantai;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsServer {
	public static final Path EXAMPLE = Paths.get("stubs/settings.html");

	public static HttpServer start(Path page) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.isRegularFile(page) ? Files.readAllBytes(page) : null;
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
