/*
 * Stand-in for the message server and its file server, which are outside this app and can't be
 * had. Run it with `java stubs/messageserver/MessageServer.java [address]` (default 127.0.0.1).
 *
 * TCP port 10010: each read from a client is one '|'-separated command, with no line end.
 *   1|11|type|classCode|id|name      log in (type d for a doctor, p for a patient)
 *   1|12|type|classCode|id           log out
 *   1|21|type|classCode|id|text      send a text to the logged-in client with that type, code and id
 *   1|22|type|classCode|id|url       send a voice message (its URL)
 * A text or voice goes to its receiver as 2|21|senderType|senderClassCode|senderId|senderName|text
 * (2|22|...|url for voice). Every command and relay is printed on a line of its own.
 *
 * HTTP port 80: PUT /files/<name> stores the body, GET /files/<name> returns it.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageServer {
	private static final Map<String, Socket> clients = new ConcurrentHashMap<>();
	private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		InetAddress address = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");

		HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		http.createContext("/files/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/files/".length());
			if ("PUT".equals(exchange.getRequestMethod())) {
				files.put(name, exchange.getRequestBody().readAllBytes());
				System.out.println("stored " + name);
				exchange.sendResponseHeaders(201, -1);
			} else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(name)) {
				byte[] body = files.get(name);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		http.start();

		ServerSocket server = new ServerSocket(10010, 50, address);
		System.out.println("listening on " + address.getHostAddress() + ":10010 and :80");
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		String[] login = null;
		byte[] buffer = new byte[4096];
		try (InputStream in = socket.getInputStream()) {
			int n;
			while ((n = in.read(buffer)) > 0) {
				String command = new String(buffer, 0, n, StandardCharsets.UTF_8);
				System.out.println("command " + command);
				String[] f = command.split("\\|", 6);
				if (f.length < 5 || !f[0].equals("1"))
					continue;
				String key = f[2] + "|" + f[3] + "|" + f[4];
				if (f[1].equals("11") && f.length == 6) {
					login = f;
					clients.put(key, socket);
				} else if (f[1].equals("12")) {
					clients.remove(key, socket);
					login = null;
				} else if ((f[1].equals("21") || f[1].equals("22")) && f.length == 6) {
					Socket receiver = clients.get(key);
					if (login == null || receiver == null) {
						System.out.println("dropped " + command);
						continue;
					}
					String relay = "2|" + f[1] + "|" + login[2] + "|" + login[3] + "|" + login[4] + "|" + login[5] + "|" + f[5];
					synchronized (receiver) {
						OutputStream out = receiver.getOutputStream();
						out.write(relay.getBytes(StandardCharsets.UTF_8));
						out.flush();
					}
					System.out.println("relayed " + relay);
				}
			}
		} catch (IOException e) {
			System.out.println("closed " + e.getMessage());
		} finally {
			clients.values().remove(socket);
			try { socket.close(); } catch (IOException ignored) { }
		}
	}
}
