package com.peldetec.yuanzi.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the shop's back end, which can't be had here: an HTTP server on this machine that
 * answers the app's requests from state it keeps in memory.
 */
public class ShopServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ShopServer(port).start();
        System.out.println("shop server on http://localhost:" + port + "/");
    }
}
