/*
 * Stand-in for the apps API servers (apps.example and studio-apps.example), which can't be had
 * here: a loopback HTTP server that answers each GET with the file of its folder at the request
 * path, e.g. /API/apps_api.php with stubs/www/API/apps_api.php. The hosts file stubs/hosts points
 * the API host names at it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApiServer {

    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean found = file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=utf-8" : "text/plain");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
