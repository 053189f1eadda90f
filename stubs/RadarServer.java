/*
 * Radar picture server stand-in (the maker's own server can't be had). Run as
 * java stubs/RadarServer.java DIR [PORT]: GET /<option>/ answers a JSON array of the .png names
 * under DIR/<option>/ sorted by name, GET /<option>/<name> answers that file, 404 when absent.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class RadarServer {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            File file = new File(dir, String.join("/", path));
            if (path.length == 1 && file.isDirectory()) {
                String[] names = file.list((folder, name) -> name.endsWith(".png"));
                Arrays.sort(names);
                StringBuilder json = new StringBuilder("[");
                for (String name : names) {
                    json.append(json.length() > 1 ? "," : "").append('"').append(name).append('"');
                }
                send(exchange, 200, json.append("]").toString().getBytes("UTF-8"));
            } else if (path.length == 2 && file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes("UTF-8"));
            }
        });
        server.start();
        System.out.println("Radar server on http://localhost:" + port + "/ serving " + dir);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
