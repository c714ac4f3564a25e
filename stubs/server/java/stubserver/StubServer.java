/*
 * Stand-in for the app's back end (test-side, no part of the app): an HTTP server on 127.0.0.1
 * that answers the app's endpoints (api/APIInterface*.java, oauth/APIInterfaceOAuth.java) from the
 * in-memory state of Backend, plus the payment provider's stand-in page, the finish address that
 * ActivityWebView watches for, and the media, QR and upload files the answers point to.
 * Standalone: java -cp <classes>:<gson.jar> stubserver.StubServer [port]   (0 or none: any free port)
 * In-process: StubServer server = StubServer.start(0); server.baseUrl(); ...; server.stop();
 * Test hooks (never reachable over HTTP): markPaid, openPayments, registerFacebookToken, mails,
 * confirmEmail, expireAccessTokens, pushId, cancelBooking, adViews.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    private enum Access { NONE, OPTIONAL, TOKEN }

    private interface Action {
        Object run(Request r, Backend.User u, String p) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Access access;
        final Action action;

        Route(String method, String regex, Access access, Action action) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.access = access;
            this.action = action;
        }
    }

    /** An answer other than HTTP 200 with JSON. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final List<Route> routes = new ArrayList<>();
    private boolean verbose;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return backend.base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- test hooks

    /** The billing stand-in's only way to "paid": credits the balance, ticket order or booking. */
    public void markPaid(String paymentId) {
        synchronized (backend) {
            backend.markPaid(paymentId);
        }
    }

    /** Ids of the payments still unpaid, oldest first (the last path segment of each redirect_url). */
    public List<String> openPayments() {
        synchronized (backend) {
            List<String> ids = new ArrayList<>();
            backend.payments.values().forEach(p -> {
                if (!p.paid) ids.add(p.id);
            });
            return ids;
        }
    }

    /** The Facebook stand-in knows a token only after this call. */
    public void registerFacebookToken(String token, String fbUserId) {
        synchronized (backend) {
            backend.facebookTokens.put(token, fbUserId);
        }
    }

    /** The mails the back end sent (confirmation and password reset links), oldest first. */
    public List<String> mails() {
        synchronized (backend) {
            return new ArrayList<>(backend.mails);
        }
    }

    /** Follows the confirmation link of the last mail sent to this address. */
    public boolean confirmEmail(String email) {
        synchronized (backend) {
            for (String token : new ArrayList<>(backend.mailTokens.keySet())) {
                Object[] m = backend.mailTokens.get(token);
                if (m[0].equals("confirm") && ((String) m[2]).equalsIgnoreCase(email)) return backend.mailLink("confirm", token) != null;
            }
            return false;
        }
    }

    /** How often the app reported the ad as seen (POST /api/v2/ads/{id}/view). */
    public int adViews(int adId) {
        synchronized (backend) {
            return backend.adViews.getOrDefault(adId, 0);
        }
    }

    /** The club cancels a lounge booking: it stays in the user's list with the date and text of the cancellation. */
    public void cancelBooking(int bookingId, String text) {
        synchronized (backend) {
            backend.cancelBooking(bookingId, text);
        }
    }

    /** Lets every access token expire, so the next token request gets a 401 and the app refreshes. */
    public void expireAccessTokens() {
        synchronized (backend) {
            backend.accessTokens.values().forEach(t -> t[1] = 0L);
        }
    }

    /** The push id the app last sent from this device (its X-DEVICE-ID), or null. */
    public String pushId(String deviceId) {
        synchronized (backend) {
            return backend.devicePushIds.get(deviceId);
        }
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String regex, Access access, Action action) {
        routes.add(new Route(method, regex, access, action));
    }

    private static int n(String p) {
        return Integer.parseInt(p);
    }

    private void routes() {
        Backend b = backend;
        on("POST", "/oauth/token", Access.NONE, (r, u, p) -> {
            JsonObject t = b.token(r);
            if (t != null) return t;
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            return json(401, e);
        });
        on("GET", "/api/v2/register/check", Access.NONE, (r, u, p) -> b.checkFacebook(r));
        on("POST", "/api/v2/register", Access.NONE, (r, u, p) -> b.register(r));
        on("POST", "/api/v2/password/reset", Access.NONE, (r, u, p) -> b.resetPassword(r));
        on("POST", "/api/v2/password/change", Access.TOKEN, (r, u, p) -> b.changePassword(r, u));
        on("GET", "/api/v3/user/infos", Access.TOKEN, (r, u, p) -> b.userInfo(u));
        on("POST", "/api/v2/user/infos/update", Access.TOKEN, (r, u, p) -> b.updateUser(r, u));
        on("POST", "/api/v2/user/image/update", Access.TOKEN, (r, u, p) -> b.updateAvatar(r, u));
        on("POST", "/api/v2/user/delete", Access.TOKEN, (r, u, p) -> b.deleteUser(u));

        on("GET", "/api/v2/(privacy|impress|gtc)", Access.OPTIONAL, (r, u, p) -> b.legal(p));
        on("GET", "/api/v2/app/settings", Access.OPTIONAL, (r, u, p) -> b.settings);
        on("GET", "/api/v2/locations", Access.OPTIONAL, (r, u, p) -> Backend.list(b.locations.values()));
        on("GET", "/api/v2/ads", Access.OPTIONAL, (r, u, p) -> Backend.list(b.ads.values()));
        on("POST", "/api/v2/ads/(\\d+)/view", Access.OPTIONAL, (r, u, p) -> b.adView(n(p)));
        on("GET", "/api/v2/news", Access.OPTIONAL, (r, u, p) -> Backend.list(b.news.values()));
        on("GET", "/api/v2/push/messages", Access.TOKEN, (r, u, p) -> b.pushMessages());
        on("POST", "/api/v2/push/token", Access.OPTIONAL, (r, u, p) -> b.pushToken(r, u, false));
        on("POST", "/api/v2/session", Access.OPTIONAL, (r, u, p) -> b.pushToken(r, u, true));

        on("GET", "/api/v2/events", Access.OPTIONAL, (r, u, p) -> b.events());
        on("GET", "/api/v2/events/(\\d+)", Access.OPTIONAL, (r, u, p) -> b.events.containsKey(n(p)) ? Backend.out(b.events.get(n(p))) : null);
        on("POST", "/api/v2/events/(\\d+)/checkin", Access.TOKEN, (r, u, p) -> b.checkin(u, n(p)));
        on("POST", "/api/v3/events/(\\d+)/covid", Access.TOKEN, (r, u, p) -> b.covid(r, u, n(p)));

        on("GET", "/api/v2/coupons", Access.OPTIONAL, (r, u, p) -> b.coupons(u));
        on("POST", "/api/v2/coupons/(\\d+)/redeem", Access.TOKEN, (r, u, p) -> b.redeemCoupon(r, u, n(p)));

        on("GET", "/api/v2/galleries", Access.OPTIONAL, (r, u, p) -> Backend.list(b.galleries.values()));
        on("GET", "/api/v2/galleries/(\\d+)/photos", Access.OPTIONAL, (r, u, p) -> b.photos(u, n(p)));
        on("GET", "/api/v2/photos/liked", Access.TOKEN, (r, u, p) -> b.photos(u, null));
        on("GET", "/api/v2/photos/(\\d+)/comments", Access.OPTIONAL, (r, u, p) -> b.comments(n(p)));
        on("POST", "/api/v2/photos/(\\d+)/comment", Access.TOKEN, (r, u, p) -> b.comment(r, u, n(p)));
        on("POST", "/api/v2/photos/(\\d+)/like", Access.TOKEN, (r, u, p) -> b.like(u, n(p)));

        on("POST", "/api/v2/payment/register", Access.TOKEN, (r, u, p) -> b.registerNpay(r, u));
        on("POST", "/api/v2/payment/payin", Access.TOKEN, (r, u, p) -> b.topUp(r, u));
        on("POST", "/api/v2/payment/transfer", Access.TOKEN, (r, u, p) -> b.transfer(r, u));
        on("GET", "/api/v2/transactions", Access.TOKEN, (r, u, p) -> b.transactions(u));
        on("POST", "/api/v2/admission/pay", Access.TOKEN, (r, u, p) -> b.admission(r, u));
        on("POST", "/api/v2/checkroom/buy", Access.TOKEN, (r, u, p) -> b.checkroom(r, u));
        on("GET", "/api/v2/banks", Access.TOKEN, (r, u, p) -> b.banks(u));
        on("POST", "/api/v2/banks/create", Access.TOKEN, (r, u, p) -> b.createBank(r, u));
        on("POST", "/api/v2/banks/(\\d+)/delete", Access.TOKEN, (r, u, p) -> b.deleteBank(u, n(p)));
        on("POST", "/api/v2/banks/(\\d+)/payout", Access.TOKEN, (r, u, p) -> b.payout(r, u, n(p)));

        on("GET", "/api/v2/tickets/orders", Access.TOKEN, (r, u, p) -> b.ticketOrders(u));
        on("GET", "/api/v2/tickets/orders/(\\d+)", Access.TOKEN, (r, u, p) -> b.ticketOrder(u, n(p)));
        on("POST", "/api/v2/tickets/buy", Access.TOKEN, (r, u, p) -> b.buyTickets(r, u));

        on("GET", "/api/v2/lounges", Access.OPTIONAL, (r, u, p) -> Backend.list(b.lounges.values()));
        on("GET", "/api/v2/lounges/(\\d+)", Access.OPTIONAL, (r, u, p) -> b.lounges.containsKey(n(p)) ? Backend.out(b.lounges.get(n(p))) : null);
        on("POST", "/api/v2/lounges/(\\d+)/booking", Access.TOKEN, (r, u, p) -> b.bookLounge(r, u, n(p)));
        on("GET", "/api/v2/lounges/bookings", Access.TOKEN, (r, u, p) -> b.bookings(u));
        on("GET", "/api/v2/lounges/bookings/(\\d+)", Access.TOKEN, (r, u, p) -> b.booking(u, n(p)));
        on("GET", "/api/v2/qrcode/([^/]+)/scan", Access.TOKEN, (r, u, p) -> b.scan(u, p));

        // The payment provider's stand-in page: it stays "open" (unpaid) and looks again every few
        // seconds; once a test has called markPaid it goes on to the finish address with status=paid.
        on("GET", "/provider/pay/(\\w+)", Access.NONE, (r, u, p) -> {
            Backend.Payment pay = b.payments.get(p);
            if (pay == null) return null;
            String finish = b.base + "/payment/finish?payment=" + pay.id + "&status=";
            if (pay.paid) {
                Reply redirect = new Reply(302, "text/plain", new byte[0]);
                redirect.location = finish + "paid";
                return redirect;
            }
            return page("Zahlung " + pay.id, "<meta http-equiv=\"refresh\" content=\"5\">", "<p>" + escape(pay.description) + "</p><p><b>" + Backend.euro(pay.amount) + "</b></p>"
                    + "<p>Status: offen. Diese Testumgebung bestätigt Zahlungen nicht selbst.</p>"
                    + "<p><a href=\"" + escape(finish) + "unpaid\">Zurück zur App</a> · <a href=\"" + escape(finish) + "canceled\">Abbrechen</a></p>");
        });
        on("GET", "/payment/finish", Access.NONE, (r, u, p) ->
                page("Zahlung", "", "paid".equals(r.query.get("status")) ? "<p>Zahlung abgeschlossen.</p>" : "<p>Zahlung nicht abgeschlossen.</p>"));
        on("GET", "/(confirm|password/reset)/(\\w+)", Access.NONE, (r, u, p) -> {
            String[] parts = p.split(" ");
            String text = b.mailLink(parts[0].equals("confirm") ? "confirm" : "reset", parts[1]);
            return text == null ? null : page("Nachtwerk", "", "<p>" + escape(text) + "</p>");
        });
        on("GET", "/media/(.+)", Access.NONE, (r, u, p) -> png(p, false));
        on("GET", "/qr/(.+)\\.png", Access.NONE, (r, u, p) -> png(p, true));
        on("GET", "/uploads/(\\d+)", Access.NONE, (r, u, p) -> {
            Request.Upload file = b.uploads.get(n(p));
            return file == null ? null : new Reply(200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Object result;
        try {
            Request r = new Request(exchange);
            String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
            result = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                synchronized (backend) {
                    Backend.User u = null;
                    if (route.access != Access.NONE && r.authorization != null) {
                        u = backend.user(r.authorization);
                        if (u == null) break;
                    }
                    if (route.access == Access.TOKEN && u == null) break;
                    StringBuilder p = new StringBuilder();
                    for (int g = 1; g <= m.groupCount(); g++) p.append(g > 1 ? " " : "").append(m.group(g));
                    result = route.action.run(r, u, p.toString());
                    if (result == null) result = json(404, Backend.fail("Nicht gefunden."));
                }
                break;
            }
            if (result == null && pathKnown) {
                boolean methodKnown = routes.stream().anyMatch(x -> x.method.equals(r.method) && x.pattern.matcher(path).matches());
                result = methodKnown ? json(401, Backend.fail("Bitte melde dich an.")) : json(405, Backend.fail("Methode nicht erlaubt."));
            } else if (result == null) {
                result = json(404, Backend.fail("Nicht gefunden."));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = json(500, Backend.fail("Serverfehler: " + e));
        }
        Reply reply = result instanceof Reply ? (Reply) result
                : new Reply(200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
        if (verbose) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(String title, String head, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" + head + "<title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A placeholder picture: for media one colour taken from the name; for a code a 25x25 pattern
     * of its SHA-256 bits with three corner squares. It shows the code but is no scannable QR code.
     */
    private static Reply png(String name, boolean code) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        int size = code ? 25 : 16, scale = code ? 8 : 20;
        BufferedImage image = new BufferedImage(size * scale, size * scale, BufferedImage.TYPE_INT_RGB);
        int colour = ((hash[0] & 0xff) << 16) | ((hash[1] & 0xff) << 8) | (hash[2] & 0xff);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int rgb = colour;
                if (code) {
                    int bit = (y * size + x) % (hash.length * 8);
                    boolean dark = ((hash[bit / 8] >> (bit % 8)) & 1) == 1;
                    for (int[] c : new int[][]{{0, 0}, {size - 7, 0}, {0, size - 7}}) {
                        int dx = x - c[0], dy = y - c[1];
                        if (dx >= 0 && dx < 7 && dy >= 0 && dy < 7) {
                            dark = Math.max(Math.abs(dx - 3), Math.abs(dy - 3)) != 2;
                        }
                    }
                    rgb = dark ? 0x000000 : 0xffffff;
                }
                for (int i = 0; i < scale * scale; i++) image.setRGB(x * scale + i % scale, y * scale + i / scale, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println("Stand-in back end at " + server.baseUrl() + " (Ctrl+C stops it)");
    }
}
