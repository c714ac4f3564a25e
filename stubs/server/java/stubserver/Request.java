/*
 * Stand-in for the app's back end (test-side, no part of the app): one HTTP request as the
 * stand-in server reads it, with its query, its form-urlencoded or multipart/form-data fields and
 * its uploaded files, parsed here with the JDK alone.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Request {

    /** One uploaded file of a multipart body. */
    static class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final String authorization;
    final String deviceId;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        deviceId = exchange.getRequestHeaders().getFirst("X-DEVICE-ID");
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, parameter(type, "boundary"));
        }
    }

    String field(String name) {
        return fields.get(name);
    }

    /** The field's text, or "" when it was not sent. */
    String text(String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    private static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the body at the boundary lines; each part's headers name the field (and the file).
     * The body is read as ISO-8859-1 so that every byte maps to one char and back.
     */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (all.startsWith("--", partStart)) break;
            int next = all.indexOf("\r\n" + delimiter, partStart);
            if (next < 0) break;
            String part = all.substring(partStart, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String name = null, fileName = null, contentType = null;
                for (String header : part.substring(0, headerEnd).split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = parameter(header, "name");
                        fileName = parameter(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                byte[] value = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (name != null && fileName != null) {
                    files.put(name, new Upload(fileName, contentType, value));
                } else if (name != null) {
                    fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    /** A header parameter such as boundary=..., name="..." or filename="..."; null if absent. */
    private static String parameter(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String value = p.substring(key.length() + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
