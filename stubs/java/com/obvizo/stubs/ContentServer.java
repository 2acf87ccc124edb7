/*
 * Stand-in for the app's content server, which is not available here.
 * Serves section items (events, users) from stubs/data/content.json with paging,
 * sorting and grouping, searches users, and signs users in. JDK HTTP server + Jackson only.
 */
package com.obvizo.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
    private static final int PAGE_SIZE = 5;
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static HttpServer server;
    private static JsonNode data;
    private static String base;

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            data = JSON.readTree(new File("stubs/data/content.json"));
            base = "http://127.0.0.1:" + port + "/";
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", ContentServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) throws InterruptedException {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        Thread.currentThread().join(); // run until killed
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.length == 3 && path[1].equals("images")) {
                Path f = Path.of("stubs/data/images", path[2]);
                if (Files.isRegularFile(f)) send(ex, 200, "image/png", Files.readAllBytes(f));
                else json(ex, 404, error("no such image"));
            } else if (path.length == 3 && path[1].matches("items|search") && data.get(path[2]) instanceof ArrayNode) {
                List<ObjectNode> items = new ArrayList<>();
                for (JsonNode n : data.get(path[2])) items.add(convert(n.deepCopy()));
                if (path[1].equals("items")) {
                    String g = q.getOrDefault("group", "");
                    if (!g.isEmpty() && !g.startsWith("[")) items.removeIf(i -> !inGroup(i, g));
                    sort(items, q.getOrDefault("sort", ""));
                } else {
                    String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                    items.removeIf(i -> !name(i).toLowerCase(Locale.ROOT).contains(text));
                    String f = q.getOrDefault("filters", "");
                    for (JsonNode e : f.isBlank() ? JSON.createObjectNode() : filters(f)) {
                        String id = e.path("id").asText(), v = e.path("value").asText();
                        items.removeIf(i -> !i.path("attributes").has(id)
                                || !i.get("attributes").get(id).asText().equalsIgnoreCase(v));
                    }
                }
                json(ex, 200, page(items, q, ex.getRequestURI().getRawPath().substring(1)));
            } else if (path.length == 2 && path[1].equals("login")) {
                String email = q.getOrDefault("email", ""), pw = q.getOrDefault("password", "");
                for (JsonNode u : data.path("users")) {
                    if (!email.isEmpty() && u.path("email").asText().equalsIgnoreCase(email)
                            && u.hasNonNull("password") && u.get("password").asText().equals(pw)) {
                        json(ex, 200, convert(u.deepCopy()));
                        return;
                    }
                }
                json(ex, 401, error("wrong email or password"));
            } else {
                json(ex, 404, error("not found"));
            }
        } catch (IllegalArgumentException e) {
            json(ex, 400, error(e.getMessage()));
        } catch (Exception e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /* Offsets -> dates, password dropped, photo made absolute. */
    private static ObjectNode convert(ObjectNode o) {
        JsonNode day = o.remove("dayOffset"), time = o.remove("time");
        JsonNode endDay = o.remove("endDayOffset"), endTime = o.remove("endTime");
        boolean allDay = o.path("allDay").asBoolean();
        if (day != null) o.put("date", at(day.asInt(), time, allDay));
        if (endDay != null) o.put("endDate", at(endDay.asInt(), endTime, allDay));
        JsonNode seen = o.remove("lastSeenMinutes");
        if (seen != null) o.put("date", LocalDateTime.now().minusMinutes(seen.asLong()).format(FMT));
        o.remove("password");
        String photo = o.path("photo").asText();
        if (!photo.isEmpty() && !photo.matches("(?i)https?://.*")) o.put("photo", base + photo.replaceFirst("^/+", ""));
        return o;
    }

    private static String at(int days, JsonNode time, boolean allDay) {
        LocalTime t = allDay || time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time.asText());
        return LocalDate.now().plusDays(days).atTime(t).format(FMT);
    }

    private static void sort(List<ObjectNode> items, String by) {
        Comparator<ObjectNode> c = switch (by) {
            case "distance" -> Comparator.comparing(
                    (ObjectNode i) -> i.hasNonNull("distance") ? i.get("distance").asDouble() : null,
                    Comparator.nullsLast(Comparator.naturalOrder()));
            case "date" -> Comparator.comparing(
                    (ObjectNode i) -> i.hasNonNull("date") ? i.get("date").asText() : null,
                    Comparator.nullsLast(Comparator.reverseOrder()));
            case "name" -> Comparator.comparing(ContentServer::name, String.CASE_INSENSITIVE_ORDER);
            default -> null;
        };
        if (c != null) items.sort(c);
    }

    private static ObjectNode page(List<ObjectNode> items, Map<String, String> q, String path) {
        String p = q.getOrDefault("page", "");
        int page = p.isEmpty() ? 1 : Integer.parseInt(p);
        if (page < 1) throw new IllegalArgumentException("bad page");
        int from = (int) Math.min((page - 1L) * PAGE_SIZE, items.size()), to = Math.min(from + PAGE_SIZE, items.size());
        ObjectNode out = JSON.createObjectNode();
        out.putArray("items").addAll(items.subList(from, to));
        if (to < items.size()) {
            q.put("page", String.valueOf(page + 1));
            StringJoiner url = new StringJoiner("&", base + path + "?", "");
            q.forEach((k, v) -> url.add(URLEncoder.encode(k, UTF_8) + "=" + URLEncoder.encode(v, UTF_8)));
            out.put("next_page", url.toString());
        }
        return out;
    }

    private static JsonNode filters(String f) {
        try {
            return JSON.readTree(f).path("arrayFields");
        } catch (IOException e) {
            throw new IllegalArgumentException("bad filters");
        }
    }

    private static String name(JsonNode i) {
        return i.has("displayName") ? i.get("displayName").asText() : i.path("title").asText();
    }

    private static boolean inGroup(JsonNode i, String g) {
        for (JsonNode n : i.path("groups")) if (n.asText().equals(g)) return true;
        return false;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                q.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }
        return q;
    }

    private static ObjectNode error(String msg) {
        return JSON.createObjectNode().put("error", msg);
    }

    private static void json(HttpExchange ex, int code, JsonNode body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
