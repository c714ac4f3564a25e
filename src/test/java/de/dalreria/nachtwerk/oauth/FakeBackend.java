/*
 * Starts a com.sun.net.httpserver server on a free loopback port and records every request. It
 * answers each request with the status and JSON body that the test's Answers returns, then points
 * APIClient at the server. Tests build one in their setup and call stop() in teardown.
 */
package de.dalreria.nachtwerk.oauth;

import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.dalreria.nachtwerk.api.APIClient;

/**
 * A few-line HTTP server on 127.0.0.1 for tests: each test gives the answers; every request is
 * kept (path, Authorization header, body) and APIClient is pointed at the server. The device gets
 * the ANDROID_ID that a real one has (APIClient sends it with every request).
 */
public class FakeBackend {

    public static class Request {
        public final String path;
        public final String authorization;
        public final String body;

        Request(String path, String authorization, String body) {
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    public interface Answers {
        /** Returns {status, json}. */
        Object[] answer(Request request);
    }

    /**
     * A copy-on-write list, because the server's handler thread adds entries while the test thread
     * reads them.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FakeBackend(Answers answers) throws IOException {
        // Port 0 lets the system choose a free port, which is read back when the base URL is set;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            Object[] answer = answers.answer(request);
            // answer[0] must be an Integer and answer[1] a String, or the casts throw inside the
            // handler. An empty string gives length 0, which HttpServer treats as a chunked
            // response.
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The base URL is set statically, so the most recently built backend receives all later
        // calls.
        APIClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public long count(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).count();
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges still under way.
        server.stop(0);
    }
}
