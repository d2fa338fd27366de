package com.garvotor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the pay and account server on 127.0.0.1: each path answers the JSON set for it
 * (by default {"errno":0,"data":{}}; order_status answers unpaid, status 2) and keeps the last
 * query it received. start() points the system property pay.server at it.
 */
public final class PayServer {
    private static final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> queries = new ConcurrentHashMap<String, String>();
    private static HttpServer server;

    private PayServer() {
    }

    public static void start() {
        stop();
        replies.clear();
        queries.clear();
        reply("order_status", "{\"errno\":0,\"data\":{\"status\":2}}");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                String query = exchange.getRequestURI().getRawQuery();
                queries.put(path, query == null ? "" : query);
                String json = replies.containsKey(path) ? replies.get(path)
                        : "{\"errno\":0,\"data\":{}}";
                byte[] body = json.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("pay.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Sets the JSON reply of a path, such as "config" or "internal/mobile_pay.json". */
    public static void reply(String path, String json) {
        replies.put(path, json);
    }

    /** The raw query that a path last received, or null when none came. */
    public static String lastQuery(String path) {
        return queries.get(path);
    }
}
