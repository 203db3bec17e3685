/*
 * Stand-in event server, not the real one: it serves the files of a data folder over HTTP GET
 * (each event's EventApp/<id>/event.json and ads.xml, "default"'s ads.xml, and any other file)
 * and stands in for the sign-in service with Account/Create, Account/Login and Account/Logout,
 * keeping the accounts in memory while it runs. It listens on loopback only.
 *
 * Run: java stubs/eventserver/EventServer.java PORT stubs/data
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventServer {

    private EventServer() {
    }

    /**
     * Port 0 takes a free one: read it from the returned server's address.
     */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // email -> {password, contact name}
        Map<String, String[]> accounts = new ConcurrentHashMap<>();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(exchange);
            String[] account = accounts.get(String.valueOf(form.get("email")));
            switch (path) {
                case "/Account/Create":
                    String[] created = {form.get("password"), form.get("firstName") + " " + form.get("lastName")};
                    send(exchange, 200, accounts.putIfAbsent(form.get("email"), created) == null ? "1" : "0");
                    break;
                case "/Account/Login":
                    if (account != null && account[0].equals(form.get("password"))) {
                        send(exchange, 200, "{\"contactName\":\"" + account[1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                    } else {
                        send(exchange, 401, "Wrong email or password.");
                    }
                    break;
                case "/Account/Logout":
                    send(exchange, 200, "");
                    break;
                default:
                    File file = new File(data, path);
                    if (!path.contains("..") && file.isFile()) {
                        send(exchange, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, "Not found: " + path);
                    }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Event server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
