package themeapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the theme API server: an in-process HTTP server on 127.0.0.1 at a free port. A POST
 * to list_themes2 with the form field page_no gets that page of the themes in themes.txt (one
 * theme a line: id|name|package|banner URL), PAGE_SIZE themes a page.
 */
public class ThemeApiServer {

    public static final int PAGE_SIZE = 10;
    private final List<String[]> themes = new ArrayList<>();
    private final HttpServer server;

    public ThemeApiServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/themeapi/themes.txt"))) {
            if (!line.isBlank()) {
                themes.add(line.split("\\|"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list_themes2", this::listThemes);
        server.start();
    }

    /**
     * The value for Constant.BASE_URL.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void listThemes(HttpExchange exchange) throws IOException {
        int page = 0;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("page_no")) {
                page = Integer.parseInt(URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        List<Map<String, String>> info = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(themes.size(), page * PAGE_SIZE); i++) {
            String[] theme = themes.get(i);
            info.add(Map.of("theme_id", theme[0], "t_name", theme[1], "t_packagename", theme[2], "t_banner", theme[3]));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status_code", info.isEmpty() ? 0 : 1);
        reply.put("page_no", page);
        reply.put("limit", PAGE_SIZE);
        reply.put("msg", info.isEmpty() ? "No themes on page " + page : info.size() + " themes found");
        reply.put("info", info);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
