// Stand-in for SpigotMC's update endpoint, which cannot be reached here. Usage: UpdateEndpoint PORT RESOURCE_ID VERSION
// On 127.0.0.1 it answers VERSION for RESOURCE_ID, and 404 for any other id.
package org.spigotmc;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class UpdateEndpoint {
    public static HttpServer start(int port, String resourceId, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            boolean known = ("resource=" + resourceId).equals(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2]);
    }
}
