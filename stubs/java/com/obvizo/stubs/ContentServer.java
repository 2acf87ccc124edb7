/* Stand-in for the app's content server, not available here: serves stubs/data on 127.0.0.1. */
package com.obvizo.stubs;

import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

public class ContentServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer server;
    private static JsonNode data;
    private static URI base;

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            data = JSON.readTree(new File("stubs/data/content.json"));
            base = URI.create("http://127.0.0.1:" + port + "/");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ContentServer::handle);
            var starter = new Thread(server::start); // makes the server's thread a daemon
            starter.setDaemon(true);
            starter.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int code = 200;
        try {
            body = answer(ex.getRequestURI(), new String(ex.getRequestBody().readAllBytes()));
        } catch (Exception e) {
            body = JSON.writeValueAsBytes(Map.of("error", e.toString()));
            code = e instanceof NoSuchFileException ? 404 : e instanceof SecurityException ? 401 : 500;
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] answer(URI uri, String post) throws Exception {
        String[] path = uri.getPath().split("/");
        String route = path.length == 3 ? path[1] : uri.getPath();
        String raw = route.equals("/login") ? post : Objects.toString(uri.getRawQuery(), "");
        var q = JSON.createObjectNode();
        for (String kv : raw.split("&")) {
            String[] p = URLDecoder.decode(kv, "UTF-8").split("=", 2);
            q.put(p[0], p.length > 1 ? p[1] : "");
        }
        if (route.equals("/login")) {
            for (JsonNode u : data.get("users")) {
                if (q.path("email").asText().equalsIgnoreCase(u.path("email").asText(null))
                        && q.path("password").equals(u.path("password"))) {
                    return JSON.writeValueAsBytes(convert(u.deepCopy()));
                }
            }
            throw new SecurityException("wrong login");
        }
        if (!route.matches("items|search") || !data.path(path[2]).isArray()) throw new NoSuchFileException(route);
        var items = new ArrayList<ObjectNode>();
        data.get(path[2]).forEach(n -> items.add(convert(n.deepCopy())));
        String group = q.path("group").asText(), text = q.path("q").asText().toLowerCase();
        if (!group.isEmpty() && !group.startsWith("[")) {
            items.removeIf(i -> i.path("groups").valueStream().noneMatch(g -> g.asText().equals(group)));
        }
        items.removeIf(i -> !name(i).toLowerCase().contains(text));
        for (JsonNode f : JSON.readTree(q.path("filters").asText()).path("arrayFields")) {
            String id = f.path("id").asText(), value = f.path("value").asText();
            items.removeIf(i -> !value.equalsIgnoreCase(i.at("/attributes/" + id).asText(null)));
        }
        items.sort(switch (q.path("sort").asText()) {
            case "distance" -> Comparator.comparingDouble(i -> i.path("distance").asDouble(Double.MAX_VALUE));
            case "date" -> Comparator.comparing(i -> i.path("date").asText(), Comparator.reverseOrder());
            default -> (a, b) -> 0;
        });
        int page = q.path("page").asInt(1), from = (page - 1) * 5;
        var out = JSON.createObjectNode();
        out.putArray("items").addAll(items.subList(from, Math.min(from + 5, items.size())));
        if (from + 5 < items.size()) {
            out.put("next_page", base.resolve(uri.getRawPath()) + "?"
                    + raw.replaceAll("(^|&)page=[^&]*", "") + "&page=" + (page + 1));
        }
        return JSON.writeValueAsBytes(out);
    }

    private static ObjectNode convert(ObjectNode o) {
        if (o.has("dayOffset")) o.put("date", at(o, "dayOffset", "time"));
        if (o.has("endDayOffset")) o.put("endDate", at(o, "endDayOffset", "endTime"));
        JsonNode seen = o.remove("lastSeenMinutes");
        if (seen != null) o.put("date", String.format("%tF %<tT", LocalDateTime.now().minusMinutes(seen.asLong())));
        o.remove("password");
        return o;
    }

    private static String at(ObjectNode o, String day, String time) {
        String t = o.has(time) && !o.path("allDay").asBoolean() ? o.remove(time).asText() : "00:00";
        return LocalDate.now().plusDays(o.remove(day).asInt()) + " " + t + ":00";
    }

    private static String name(JsonNode i) {
        return i.path("displayName").asText(i.path("title").asText());
    }
}
