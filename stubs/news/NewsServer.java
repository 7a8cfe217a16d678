/*
 * Stand-in for the news API server, which can't be had from here. It answers the app's request
 * (GET ...?type=<category>&key=<key>) in the API's JSON shape with the items of that category
 * from a data file of tab-separated lines: category, title, author_name, url, thumbnail_pic_s.
 * An unknown category gets an error answer with no result.
 *
 * Start: java stubs/news/NewsServer.java [port] [data file]   (default 8089, stubs/news/news.tsv)
 */
package news;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class NewsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/news/news.tsv"));
        System.out.println("News server on http://localhost:" + server.getAddress().getPort() + "/toutiao/index");
    }

    /** Serves the items of the data file on the port (0: any free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        Map<String, StringJoiner> items = new LinkedHashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", -1);
            if (fields.length == 5) {
                items.computeIfAbsent(fields[0], k -> new StringJoiner(",", "[", "]")).add(String.format(
                        "{\"title\":%s,\"author_name\":%s,\"url\":%s,\"thumbnail_pic_s\":%s}",
                        quote(fields[1]), quote(fields[2]), quote(fields[3]), quote(fields[4])));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String type = "";
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("type=")) {
                    type = pair.substring(5);
                }
            }
            StringJoiner list = items.get(type);
            String body = list == null
                    ? "{\"reason\":\"unknown type\",\"result\":null,\"error_code\":10001}"
                    : "{\"reason\":\"success\",\"result\":{\"stat\":\"1\",\"data\":" + list + "},\"error_code\":0}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
