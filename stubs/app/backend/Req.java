// Stand-in for the app's backend: one HTTP request as the handlers see it (query, form, multipart
// and JSON fields in one map), plus the tiny JSON/form parsing the server needs.
package app.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Req {
    /** Whole numbers read as Long (so ids stay "21", not "21.0"); no HTML escaping. */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();

    public final String method;
    public final String endpoint;
    public final Map<String, Object> fields = new LinkedHashMap<>();
    /** Names of the file parts a multipart request carried. */
    public final List<String> files = new ArrayList<>();
    /** The file parts' contents by part name. */
    public final Map<String, byte[]> fileBytes = new LinkedHashMap<>();
    /** "http://host:port" as the caller addressed the server. */
    public final String origin;
    public final String token;
    /** Headers to send back (login and refresh send their tokens here). */
    public final Map<String, String> replyHeaders = new LinkedHashMap<>();
    public int httpStatus = 200;

    Req(HttpExchange exchange, String endpoint) throws IOException {
        this.method = exchange.getRequestMethod();
        this.endpoint = endpoint;
        this.origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            fields.putAll(form(query));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("multipart/")) {
                multipart(body, type);
            } else {
                Object json = json(new String(body, StandardCharsets.UTF_8));
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        fields.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The field as text ("" when absent); numbers sent as JSON numbers lose a trailing ".0". */
    public String str(String name) {
        Object v = fields.get(name);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v instanceof String ? (String) v : GSON.toJson(v);
    }

    public double num(String name) {
        return Store.toDouble(fields.get(name));
    }

    /** Parses JSON text into maps, lists, strings, doubles and booleans. */
    public static Object json(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JsonElement element = JsonParser.parseString(text);
        return GSON.fromJson(element, Object.class);
    }

    public static Map<String, Object> form(String text) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Keeps the text parts as fields and the file parts' names in files. */
    private void multipart(byte[] body, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.add(name.group(1));
                fileBytes.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
