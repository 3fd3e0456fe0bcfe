/*
 * Stand-in for the news server that the app reads (Constant.END_POINT_URL, and the article-body
 * address in DetailsActivity), which can't be had here. It answers get_popular_arc,
 * get_arc_by_catid, get_related_arc and get_noi_dung_tin_new from a JSON file of articles, doing
 * the ordering, filtering, paging and look-ups itself. The app reaches it as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so requests come with absolute targets such as
 * http://backend.example/api/get_popular_arc?page=0; the last path segment picks the call.
 * It stands in for the image hosts too: a last path segment that names a file in the images/
 * folder beside the articles file gets that file.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NewsServer {
    /** Articles in one page of a list. */
    public static final int PAGE_SIZE = 6;

    private final Gson gson = new Gson();
    private final List<Map<String, String>> articles;
    private final Path images;
    private final HttpServer server;

    private NewsServer(List<Map<String, String>> articles, Path images, int port) throws IOException {
        this.articles = articles;
        this.images = images;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the articles of the JSON file on 127.0.0.1:port (0 picks a free port). */
    public static NewsServer start(int port, String articlesFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(articlesFile), StandardCharsets.UTF_8)) {
            List<Map<String, String>> articles =
                    new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
            return new NewsServer(articles, Paths.get(articlesFile).resolveSibling("images"), port);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String call = path.substring(path.lastIndexOf('/') + 1);
        Path image = images.resolve(call);
        if (!call.isEmpty() && Files.isRegularFile(image)) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(call), Files.readAllBytes(image));
            return;
        }
        Map<String, String> article = find(query.get("arcid"));
        String type = "application/json; charset=utf-8";
        String body;
        int status = 200;
        if (call.equals("get_popular_arc")) {
            List<Map<String, String>> popular = new ArrayList<>(articles);
            popular.sort(Comparator.comparingInt((Map<String, String> a) -> Integer.parseInt(a.get("viewCount"))).reversed());
            body = gson.toJson(page(popular, query.get("page")));
        } else if (call.equals("get_arc_by_catid")) {
            body = gson.toJson(page(inCategory(query.get("catid"), null), query.get("page")));
        } else if (article == null && (call.equals("get_related_arc") || call.equals("get_noi_dung_tin_new"))) {
            status = 404;
            body = "{\"message\":\"Không tìm thấy bài viết " + query.get("arcid") + "\"}";
        } else if (call.equals("get_related_arc")) {
            body = gson.toJson(inCategory(article.get("catid"), article.get("id")));
        } else if (call.equals("get_noi_dung_tin_new")) {
            type = "text/html; charset=utf-8";
            body = article.get("content");
        } else {
            status = 404;
            body = "{\"message\":\"Không có " + call + "\"}";
        }
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> find(String id) {
        for (Map<String, String> article : articles) {
            if (article.get("id").equals(id)) {
                return article;
            }
        }
        return null;
    }

    private List<Map<String, String>> inCategory(String catid, String exceptId) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> article : articles) {
            if (article.get("catid").equals(catid) && !article.get("id").equals(exceptId)) {
                result.add(article);
            }
        }
        return result;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> list, String page) {
        int from = Math.min(list.size(), PAGE_SIZE * (page == null ? 0 : Integer.parseInt(page)));
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
