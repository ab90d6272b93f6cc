// Stand-in for the app's server: answers GET /categories with the rows of stubs/categories.json,
// only those with an id above last_id and updated after last_updat where the query gives them.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryServer {

    /** Each request's query string, in the order the requests came. */
    public final List<String> queries = new ArrayList<>();
    private final HttpServer server;

    /** Starts serving on 127.0.0.1 at the port given, or a free one for 0. */
    public CategoryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/categories", this::answerCategories);
        server.start();
    }

    /** The server setting (system property server.url) for this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answerCategories(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (queries) {
            queries.add(query == null ? "" : query);
        }
        System.out.println("stub server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, Long> filters = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("last_id") || keyValue[0].equals("last_updat")) {
                filters.put(keyValue[0], Long.parseLong(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8)));
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : JsonParser.parseString(Files.readString(Paths.get("stubs/categories.json"))).getAsJsonArray()) {
            JsonObject category = row.getAsJsonObject();
            if (category.get("id").getAsLong() > filters.getOrDefault("last_id", Long.MIN_VALUE)
                    && category.get("updated_on").getAsLong() > filters.getOrDefault("last_updat", Long.MIN_VALUE)) {
                rows.add(category);
            }
        }
        byte[] body = rows.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
