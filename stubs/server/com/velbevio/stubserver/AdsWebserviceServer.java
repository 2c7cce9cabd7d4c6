// Replacement of the ads webservice, which can't be had here; not the real server.
// A POST (the module's request, app_id in the query or the form) is answered with the JSON array
// kept in <folder>/<app_id>.json, an empty array when there is none; GET and HEAD serve the
// folder's files (download URLs, WVersionManager.exists); a missing file is a 404.
// Run: java stubs/server/com/velbevio/stubserver/AdsWebserviceServer.java FOLDER PORT
package com.velbevio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsWebserviceServer {
    public static void main(String[] args) throws IOException {
        // args[0] is the folder and args[1] the port; when either is missing or the port is not a
        // number, this throws before any server starts. The printed port is the bound one, which
        // is the only way to learn it when 0 was given.
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Ads webservice on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[0]);
    }

    /** Starts on 127.0.0.1:port (0: any free port). */
    public static HttpServer start(Path folder, int port) throws IOException {
        // A backlog of 0 lets the system pick its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The exchange is closed in finally, so a request ends even when handle throws.
        server.createContext("/", exchange -> {
            try {
                // The folder is made absolute and normalized here so that the startsWith checks in
                // handle compare paths of the same form.
                handle(folder.toAbsolutePath().normalize(), exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(Path folder, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("POST")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The query wins over the form: for POST /x?app_id=a with body app_id=b, the answer is
            // a.json.
            String appId = parameter(exchange.getRequestURI().getRawQuery(), "app_id");
            if (appId == null) {
                appId = parameter(form, "app_id");
            }
            System.out.println("POST " + exchange.getRequestURI().getPath() + " app_id=" + appId);
            // An app_id such as ../x normalizes outside the folder and fails the startsWith check
            // below, so only files inside the folder are sent. That case, a missing file and a
            // missing app_id all give [].
            Path answer = appId == null ? null : folder.resolve(appId + ".json").normalize();
            byte[] body = answer != null && answer.startsWith(folder) && Files.isRegularFile(answer)
                    ? Files.readAllBytes(answer) : "[]".getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", body, false);
            return;
        }
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(exchange, 405, "text/plain", new byte[0], false);
            return;
        }
        // substring(1) drops the leading slash of the decoded path; "/" becomes the folder itself,
        // which is not a regular file and so gets a 404.
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        System.out.println(method + " " + exchange.getRequestURI().getPath());
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0], method.equals("HEAD"));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file), method.equals("HEAD"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, boolean head) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpExchange that no body follows, which covers HEAD and empty bodies; a length
        // of 0 would mean a chunked body instead.
        exchange.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name, and the first match wins. The value
            // is URL-decoded, so app_id=x%2By gives "x+y" and app_id=x+y gives "x y".
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
