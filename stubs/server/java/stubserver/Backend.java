/*
 * Stand-in for the app's back end (test-side, no part of the app): the club's state, in memory,
 * seeded from stubserver/seed.json, and the work behind each endpoint (users and tokens, events,
 * tickets, lounges, coupons, galleries, news, the npay wallet, the staff QR scan). The payment
 * provider and Facebook are plain stand-ins: a payment stays unpaid and a Facebook token is unknown
 * until a test's own call (StubServer.markPaid, StubServer.registerFacebookToken) says otherwise.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads seed.json once in the constructor, moves every relative "_in_hours" time to an absolute
 * time near now, and keeps the club's data as mutable JsonObjects in maps keyed by id. Endpoint
 * methods read and change those maps and Users directly. An access token found by user()
 * identifies the caller and expires after TOKEN_SECONDS. Ticket orders, lounge bookings and
 * top-ups start as Payments whose records stay "_paid": false and uncredited until markPaid
 * confirms them; only then do ticket stock, lounge reservations and wallet balance change. Keys
 * starting with "_" hold data for the back end alone, and out() strips them from every response.
 */
class Backend {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    static final long TOKEN_SECONDS = 3600;
    private static final String PERSONAL = "Personal";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A registered user with everything the back end keeps about them. */
    static class User {
        int id;
        String username = "", firstname = "", lastname = "", email = "", gender = "", place = "", street = "",
                zip = "", nationality = "", confirmed = "", unconfirmedEmail = "", image = "";
        LocalDate birthday;
        String password, fbUserId, pushId;
        boolean registeredForPay;
        JsonObject verification, kyc, admission, checkroom;
        BigDecimal balance = BigDecimal.ZERO;
        final List<String> groups = new ArrayList<>();
        final Set<Integer> checkins = new LinkedHashSet<>(), coupons = new HashSet<>(), liked = new LinkedHashSet<>();
        final JsonObject covid = new JsonObject();
        final List<JsonObject> covidForms = new ArrayList<>(), movements = new ArrayList<>();
        final Map<Integer, JsonObject> banks = new LinkedHashMap<>();
    }

    /** One payment at the provider: unpaid until StubServer.markPaid. */
    static class Payment {
        String id, kind, description;
        int userId, ref;
        BigDecimal amount;
        boolean paid;
    }

    final String base;
    private int nextId = 1000, bookingNumber = 0, checkroomNumber = 0;

    final Map<Integer, JsonObject> locations = new LinkedHashMap<>(), events = new LinkedHashMap<>(),
            lounges = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), galleries = new LinkedHashMap<>(),
            photos = new LinkedHashMap<>(), ads = new LinkedHashMap<>(), news = new LinkedHashMap<>(),
            pushMessages = new LinkedHashMap<>(), orders = new LinkedHashMap<>(), bookings = new LinkedHashMap<>();
    final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    final Map<Integer, Integer> adViews = new HashMap<>();
    final JsonObject legal, settings;
    final Map<String, String> payees = new LinkedHashMap<>();
    final Set<String> barcodes = new LinkedHashSet<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Object[]> accessTokens = new HashMap<>();   // token -> {userId, expiry ms}
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, String> facebookTokens = new HashMap<>();   // token -> Facebook user id
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<Integer, Request.Upload> uploads = new HashMap<>();
    final Map<String, Object[]> mailTokens = new HashMap<>();     // token -> {kind, userId, e-mail}
    final List<String> mails = new ArrayList<>();
    final Map<String, String> devicePushIds = new HashMap<>();

    Backend(String base) throws IOException {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        resolveTimes(seed, ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS));
        index(seed, "locations", locations);
        index(seed, "events", events);
        index(seed, "lounges", lounges);
        index(seed, "coupons", coupons);
        index(seed, "galleries", galleries);
        index(seed, "ads", ads);
        index(seed, "news", news);
        index(seed, "push_messages", pushMessages);
        for (JsonObject event : events.values()) {
            for (JsonElement t : event.getAsJsonArray("tickets")) t.getAsJsonObject().addProperty("event", id(event));
            countTickets(event);
        }
        for (JsonObject lounge : lounges.values()) {
            for (JsonElement p : lounge.getAsJsonArray("packages")) p.getAsJsonObject().addProperty("lounge", id(lounge));
            // the seed's "events" are those the lounge can be booked for; the app reads "events" as the booked-out ones
            lounge.add("_events", lounge.remove("events"));
            lounge.add("events", new JsonArray());
        }
        for (JsonObject gallery : galleries.values()) {
            for (JsonElement p : gallery.remove("photos").getAsJsonArray()) {
                JsonObject photo = p.getAsJsonObject();
                photo.addProperty("gallery", id(gallery));
                photo.addProperty("comments_count", 0);
                photos.put(id(photo), photo);
            }
        }
        legal = seed.getAsJsonObject("legal");
        settings = seed.getAsJsonObject("settings");
        for (JsonElement p : seed.getAsJsonArray("payees")) {
            payees.put(p.getAsJsonObject().get("shorthand").getAsString(), p.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement b : seed.getAsJsonArray("barcodes")) barcodes.add(b.getAsString());
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject s = u.getAsJsonObject();
            User user = new User();
            user.id = id(s);
            user.username = s.get("username").getAsString();
            user.firstname = s.get("firstname").getAsString();
            user.lastname = s.get("lastname").getAsString();
            user.email = s.get("email").getAsString();
            user.password = s.get("password").getAsString();
            user.birthday = LocalDate.parse(s.get("birthday").getAsString());
            for (JsonElement g : s.getAsJsonArray("groups")) user.groups.add(g.getAsString());
            users.put(user.id, user);
        }
    }

    /** Turns every "<key>_in_hours": n of the seed into "<key>": the ISO time n hours from now. */
    private static void resolveTimes(JsonElement element, ZonedDateTime now) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) resolveTimes(e, now);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                if (key.endsWith("_in_hours")) {
                    double hours = object.remove(key).getAsDouble();
                    object.addProperty(key.substring(0, key.length() - 9), iso(now.plusMinutes(Math.round(hours * 60))));
                } else {
                    resolveTimes(object.get(key), now);
                }
            }
        }
    }

    private static void index(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(id(e.getAsJsonObject()), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- helpers

    static String iso(ZonedDateTime time) {
        return time.withNano(0).format(ISO);
    }

    static ZonedDateTime now() {
        return ZonedDateTime.now();
    }

    static ZonedDateTime time(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : OffsetDateTime.parse(e.getAsString(), ISO).atZoneSameInstant(ZoneId.systemDefault());
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private int newId() {
        return ++nextId;
    }

    static String token(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = ok(message);
        o.addProperty("success", false);
        return o;
    }

    /** A copy without the back end's own keys (those starting with "_"). */
    static JsonElement out(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!m.getKey().startsWith("_")) copy.add(m.getKey(), out(m.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(out(x));
            return copy;
        }
        return e;
    }

    static JsonArray list(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) array.add(out(o));
        return array;
    }

    /** A money text as the app sends or shows it ("12,00 €", "12.5", "20") as a number; null if none. */
    static BigDecimal money(String text) {
        if (text == null) return null;
        String s = text.replaceAll("[^\\d.,-]", "");
        if (s.contains(",")) s = s.replace(".", "").replace(",", ".");
        try {
            return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String euro(BigDecimal amount) {
        return String.format(Locale.GERMANY, "%.2f €", amount);
    }

    private static LocalDate date(String text) {
        if (text == null || text.isBlank()) return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd.MM.yyyy"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (Exception ignored) {
            }
        }
        try {
            return OffsetDateTime.parse(text.trim(), ISO).toLocalDate();
        } catch (Exception e) {
            return null;
        }
    }

    private static String dateJson(LocalDate date) {
        return date == null ? null : iso(date.atStartOfDay(ZoneId.systemDefault()));
    }

    private void mail(String to, String subject, String body) {
        mails.add("To: " + to + "\nSubject: " + subject + "\n\n" + body);
    }

    private void movement(User u, String type, BigDecimal amount, String description) {
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("type", type);
        m.addProperty("date", iso(now()));
        m.addProperty("amount", amount.doubleValue());
        m.addProperty("usage_description", description);
        m.addProperty("image", "");
        u.movements.add(0, m);
    }

    /** The event running now (check-in opens 30 minutes before the start), or null. */
    private JsonObject runningEvent(long minutesBefore) {
        ZonedDateTime now = now();
        for (JsonObject e : events.values()) {
            if (!time(e, "start_time").minusMinutes(minutesBefore).isAfter(now) && time(e, "end_time").isAfter(now)) return e;
        }
        return null;
    }

    private static void countTickets(JsonObject event) {
        int count = 0;
        for (JsonElement t : event.getAsJsonArray("tickets")) count += t.getAsJsonObject().get("available_amount").getAsInt();
        event.addProperty("ticket_count", count);
    }

    private JsonObject personOf(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("username", u.username);
        p.addProperty("firstname", u.firstname);
        p.addProperty("lastname", u.lastname);
        p.addProperty("birthday", dateJson(u.birthday));
        return p;
    }

    private Payment payment(User u, String kind, BigDecimal amount, String description, int ref) {
        Payment p = new Payment();
        p.id = "P" + newId();
        p.kind = kind;
        p.userId = u.id;
        p.amount = amount;
        p.description = description;
        p.ref = ref;
        payments.put(p.id, p);
        return p;
    }

    private JsonObject redirect(Payment p, String message) {
        JsonObject o = ok(message);
        o.addProperty("redirect_url", base + "/provider/pay/" + p.id);
        return o;
    }

    private boolean barcodeRequired() {
        return settings.getAsJsonObject("settings").get("require_bar_code").getAsInt() == 1;
    }

    // ---------------------------------------------------------------- tokens and users

    User user(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Object[] t = accessTokens.get(authorization.substring(7).trim());
        if (t == null || (long) t[1] < System.currentTimeMillis()) return null;
        return users.get((Integer) t[0]);
    }

    /** POST /oauth/token: password, facebook and refresh_token grants; null means 401. */
    JsonObject token(Request r) {
        User u = null;
        String grant = r.text("grant_type");
        if (grant.equals("password")) {
            for (User x : users.values()) {
                if ((x.email.equalsIgnoreCase(r.text("username")) || (!x.username.isEmpty() && x.username.equals(r.text("username"))))
                        && x.password != null && !x.password.isEmpty() && x.password.equals(r.field("password"))) u = x;
            }
        } else if (grant.equals("facebook")) {
            String fbUserId = facebookTokens.get(r.text("fb_token"));
            for (User x : users.values()) if (fbUserId != null && fbUserId.equals(x.fbUserId)) u = x;
        } else if (grant.equals("refresh_token")) {
            Integer id = refreshTokens.remove(r.text("refresh_token"));
            if (id != null) u = users.get(id);
        }
        if (u == null) return null;
        String access = token(32), refresh = token(32);
        accessTokens.put(access, new Object[]{u.id, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        refreshTokens.put(refresh, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        return o;
    }

    JsonObject checkFacebook(Request r) {
        String fbUserId = r.query.getOrDefault("fbUserID", "");
        JsonObject o = new JsonObject();
        o.addProperty("success", !fbUserId.isEmpty());
        o.addProperty("registered", users.values().stream().anyMatch(u -> fbUserId.equals(u.fbUserId)));
        return o;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email) || u.unconfirmedEmail.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private String confirmMail(User u, String email) {
        String t = token(24);
        mailTokens.put(t, new Object[]{"confirm", u.id, email});
        mail(email, "Bitte bestätige deine E-Mail-Adresse", base + "/confirm/" + t);
        return t;
    }

    /** Applies the profile fields that both register and update carry; an error text or null. */
    private String profile(Request r, User u) {
        LocalDate birthday = date(r.field("birthday"));
        if (r.text("firstname").isEmpty() || r.text("lastname").isEmpty()) return "Bitte Vor- und Nachnamen angeben.";
        if (birthday == null) return "Bitte ein gültiges Geburtsdatum angeben.";
        u.username = r.text("username");
        u.firstname = r.text("firstname");
        u.lastname = r.text("lastname");
        u.birthday = birthday;
        u.gender = r.text("gender");
        u.zip = r.text("zip");
        u.place = r.text("place");
        u.confirmed = r.text("confirmed");
        if (r.field("street") != null) u.street = r.text("street");
        return null;
    }

    JsonObject register(Request r) {
        String email = r.text("email");
        String fbUserId = r.text("fbUserID");
        if (!email.contains("@")) return fail("Bitte eine gültige E-Mail-Adresse angeben.");
        if (byEmail(email) != null) return fail("Diese E-Mail-Adresse ist bereits registriert.");
        if (fbUserId.isEmpty() && r.text("password").isEmpty()) return fail("Bitte ein Passwort angeben.");
        if (!fbUserId.isEmpty() && users.values().stream().anyMatch(u -> fbUserId.equals(u.fbUserId))) {
            return fail("Dieses Facebook-Konto ist bereits registriert.");
        }
        User u = new User();
        String error = profile(r, u);
        if (error != null) return fail(error);
        u.id = newId();
        u.email = email;
        u.password = r.field("password");
        u.fbUserId = fbUserId.isEmpty() ? null : fbUserId;
        if (!"true".equals(u.confirmed)) {
            u.unconfirmedEmail = email;
            confirmMail(u, email);
        }
        avatar(u, r.files.get("file"));
        users.put(u.id, u);
        return ok("Registrierung erfolgreich.");
    }

    private void avatar(User u, Request.Upload file) {
        if (file == null) return;
        int id = newId();
        uploads.put(id, file);
        u.image = base + "/uploads/" + id;
    }

    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("firstname", u.firstname);
        o.addProperty("lastname", u.lastname);
        o.addProperty("birthday", dateJson(u.birthday));
        o.addProperty("email", u.email);
        o.addProperty("gender", u.gender);
        o.addProperty("place", u.place);
        o.addProperty("street", u.street);
        o.addProperty("zip", u.zip);
        o.addProperty("nationality", u.nationality);
        o.addProperty("registeredForPay", u.registeredForPay);
        o.addProperty("balance", u.balance.doubleValue());
        o.add("verification", u.verification == null ? JsonNull.INSTANCE : u.verification.deepCopy());
        o.addProperty("amount_checkins", String.valueOf(u.checkins.size()));
        o.add("checkroom", u.checkroom == null ? JsonNull.INSTANCE : u.checkroom.deepCopy());
        o.add("admission", u.admission == null ? JsonNull.INSTANCE : u.admission.deepCopy());
        JsonArray groups = new JsonArray();
        u.groups.forEach(groups::add);
        o.add("groups", groups);
        o.addProperty("image", u.image);
        o.addProperty("unconfirmed_email", u.unconfirmedEmail);
        o.add("covid_check_ins", u.covid.deepCopy());
        return o;
    }

    JsonObject updateUser(Request r, User u) {
        String email = r.text("email");
        if (!email.contains("@")) return fail("Bitte eine gültige E-Mail-Adresse angeben.");
        User other = byEmail(email);
        if (other != null && other != u) return fail("Diese E-Mail-Adresse ist bereits registriert.");
        String error = profile(r, u);
        if (error != null) return fail(error);
        if (!email.equalsIgnoreCase(u.email) && !email.equalsIgnoreCase(u.unconfirmedEmail)) {
            u.unconfirmedEmail = email;
            confirmMail(u, email);
        }
        return ok("Profil gespeichert.");
    }

    JsonObject updateAvatar(Request r, User u) {
        Request.Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) return fail("Kein Bild erhalten.");
        avatar(u, file);
        return ok("Profilbild gespeichert.");
    }

    JsonObject deleteUser(User u) {
        users.remove(u.id);
        accessTokens.values().removeIf(t -> t[0].equals(u.id));
        refreshTokens.values().removeIf(id -> id == u.id);
        orders.values().removeIf(o -> o.get("_user").getAsInt() == u.id);
        bookings.values().removeIf(b -> b.get("_user").getAsInt() == u.id);
        return ok("Konto gelöscht.");
    }

    JsonObject changePassword(Request r, User u) {
        if (u.password != null && !u.password.isEmpty() && !u.password.equals(r.field("current"))) {
            return fail("Das aktuelle Passwort ist falsch.");
        }
        if (r.text("password").isEmpty()) return fail("Bitte ein neues Passwort angeben.");
        u.password = r.field("password");
        return ok("Passwort geändert.");
    }

    JsonObject resetPassword(Request r) {
        User u = byEmail(r.text("email"));
        if (u == null) return fail("Zu dieser E-Mail-Adresse gibt es kein Konto.");
        String t = token(24);
        mailTokens.put(t, new Object[]{"reset", u.id, u.email});
        mail(u.email, "Passwort zurücksetzen", base + "/password/reset/" + t);
        return ok("Wir haben dir eine E-Mail zum Zurücksetzen des Passworts geschickt.");
    }

    /** The link of a mail: confirms an address, or sets a new password; the page's text. */
    String mailLink(String kind, String t) {
        Object[] m = mailTokens.get(t);
        if (m == null || !m[0].equals(kind)) return null;
        mailTokens.remove(t);
        User u = users.get((Integer) m[1]);
        if (u == null) return null;
        if (kind.equals("confirm")) {
            if (!((String) m[2]).equalsIgnoreCase(u.unconfirmedEmail)) return null;
            u.email = (String) m[2];
            u.unconfirmedEmail = "";
            return "Deine E-Mail-Adresse " + u.email + " ist bestätigt.";
        }
        u.password = token(10);
        return "Dein neues Passwort: " + u.password;
    }

    // ---------------------------------------------------------------- public content

    JsonArray events() {
        List<JsonObject> list = new ArrayList<>(events.values());
        list.sort(Comparator.comparing(e -> time(e, "start_time")));
        return list(list);
    }

    JsonElement legal(String which) {
        JsonObject o = new JsonObject();
        o.addProperty("text", legal.get(which).getAsString());
        return o;
    }

    JsonArray coupons(User u) {
        JsonArray array = new JsonArray();
        for (JsonObject c : coupons.values()) {
            JsonObject o = out(c).getAsJsonObject();
            o.addProperty("redeem", u != null && u.coupons.contains(id(c)) ? 1 : 0);
            array.add(o);
        }
        return array;
    }

    JsonArray photos(User u, Integer galleryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : photos.values()) {
            if (galleryId == null ? u.liked.contains(id(p)) : p.get("gallery").getAsInt() == galleryId) list.add(p);
        }
        list.sort(Comparator.comparingInt(p -> p.get("position").getAsInt()));
        JsonArray array = new JsonArray();
        for (JsonObject p : list) {
            JsonObject o = out(p).getAsJsonObject();
            o.addProperty("liked", u != null && u.liked.contains(id(p)) ? 1 : 0);
            array.add(o);
        }
        return array;
    }

    JsonObject like(User u, int photoId) {
        JsonObject p = photos.get(photoId);
        if (p == null) return fail("Foto nicht gefunden.");
        boolean wasLiked = u.liked.remove(photoId);
        if (!wasLiked) u.liked.add(photoId);
        p.addProperty("likes_count", p.get("likes_count").getAsInt() + (wasLiked ? -1 : 1));
        return ok(wasLiked ? "Gefällt mir nicht mehr." : "Gefällt mir.");
    }

    JsonArray comments(int photoId) {
        return list(comments.getOrDefault(photoId, List.of()));
    }

    JsonObject comment(Request r, User u, int photoId) {
        JsonObject p = photos.get(photoId);
        if (p == null) return fail("Foto nicht gefunden.");
        if (r.text("comment").isEmpty()) return fail("Bitte einen Kommentar schreiben.");
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("text", r.text("comment"));
        c.addProperty("created_at", iso(now()));
        JsonObject author = new JsonObject();
        author.addProperty("name", u.username.isEmpty() ? u.firstname : u.username);
        author.addProperty("image", u.image);
        c.add("user", author);
        comments.computeIfAbsent(photoId, k -> new ArrayList<>()).add(c);
        p.addProperty("comments_count", comments.get(photoId).size());
        return ok("Kommentar gespeichert.");
    }

    JsonArray pushMessages() {
        List<JsonObject> list = new ArrayList<>(pushMessages.values());
        list.sort(Comparator.comparing((JsonObject m) -> time(m, "sent_at")).reversed());
        return list(list);
    }

    JsonObject pushToken(Request r, User u, boolean session) {
        String pushId = r.query.get("pushId");
        if (pushId == null || pushId.isEmpty()) return fail("Keine Push-ID erhalten.");
        if (u != null) u.pushId = pushId;
        if (r.deviceId != null) devicePushIds.put(r.deviceId, pushId);
        return ok(session ? "Sitzung gespeichert." : "Push-ID gespeichert.");
    }

    JsonObject adView(int adId) {
        if (!ads.containsKey(adId)) return fail("Anzeige nicht gefunden.");
        adViews.merge(adId, 1, Integer::sum);
        return ok("Gezählt.");
    }

    // ---------------------------------------------------------------- events

    JsonObject checkin(User u, int eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) return fail("Veranstaltung nicht gefunden.");
        ZonedDateTime now = now();
        if (time(e, "start_time").minusMinutes(30).isAfter(now) || !time(e, "end_time").isAfter(now)) {
            return fail("Einchecken ist nur während der Veranstaltung möglich.");
        }
        return ok(u.checkins.add(eventId) ? "Eingecheckt." : "Du bist bereits eingecheckt.");
    }

    JsonObject covid(Request r, User u, int eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) return fail("Veranstaltung nicht gefunden.");
        if (!time(e, "end_time").isAfter(now())) return fail("Die Veranstaltung ist bereits vorbei.");
        JsonObject form = new JsonObject();
        for (String key : new String[]{"firstname", "lastname", "street", "zip", "city", "phone"}) {
            String value = r.query.getOrDefault(key, "").trim();
            if (value.isEmpty()) return fail("Bitte alle Felder ausfüllen.");
            form.addProperty(key, value);
        }
        form.addProperty("event", eventId);
        form.addProperty("created_at", iso(now()));
        u.covidForms.add(form);
        JsonObject entry = new JsonObject();
        entry.addProperty("expires_at", e.get("end_time").getAsString());
        u.covid.add(String.valueOf(eventId), entry);
        return ok("Registrierung gespeichert.");
    }

    // ---------------------------------------------------------------- coupons

    private String barcodeError(Request r) {
        if (!barcodeRequired()) return null;
        String code = r.text("barcode");
        if (code.isEmpty()) return "Bitte den Code des Personals eingeben.";
        return barcodes.contains(code) ? null : "Der Code ist ungültig.";
    }

    JsonObject redeemCoupon(Request r, User u, int couponId) {
        JsonObject c = coupons.get(couponId);
        if (c == null) return fail("Gutschein nicht gefunden.");
        ZonedDateTime now = now();
        if (time(c, "begin").isAfter(now) || !time(c, "end").isAfter(now)) return fail("Der Gutschein ist nicht gültig.");
        if (u.coupons.contains(couponId)) return fail("Du hast diesen Gutschein bereits eingelöst.");
        String error = barcodeError(r);
        if (error != null) return fail(error);
        u.coupons.add(couponId);
        return ok("Gutschein eingelöst.");
    }

    // ---------------------------------------------------------------- npay wallet

    JsonObject registerNpay(Request r, User u) {
        if (u.registeredForPay && !(u.verification != null && "failed".equals(u.verification.get("status").getAsString())
                && u.verification.get("retry").getAsBoolean())) {
            return fail("Du bist bereits für npay registriert.");
        }
        if (!"1".equals(r.text("accepted"))) return fail("Bitte die Bedingungen akzeptieren.");
        LocalDate birthday = date(r.field("birthday"));
        if (r.text("firstname").isEmpty() || r.text("lastname").isEmpty() || birthday == null
                || r.text("nationality").isEmpty() || r.text("country_of_residence").isEmpty()) {
            return fail("Bitte alle Angaben ausfüllen.");
        }
        if (r.files.get("files[0]") == null || r.files.get("files[1]") == null) {
            return fail("Bitte Vorder- und Rückseite des Ausweises hochladen.");
        }
        JsonObject kyc = new JsonObject();
        for (String key : new String[]{"firstname", "lastname", "birthday", "nationality", "country_of_residence"}) {
            kyc.addProperty(key, r.text(key));
        }
        for (String file : new String[]{"files[0]", "files[1]"}) {
            int id = newId();
            uploads.put(id, r.files.get(file));
            kyc.addProperty(file, id);
        }
        u.kyc = kyc;
        u.nationality = r.text("nationality");
        u.registeredForPay = true;
        JsonObject v = new JsonObject();
        v.addProperty("id", newId());
        v.addProperty("status", "in_review");
        v.addProperty("retry", false);
        v.add("refused_reason", JsonNull.INSTANCE);
        u.verification = v;
        return ok("Deine Angaben werden geprüft.");
    }

    private String walletError(User u) {
        return u.registeredForPay ? null : "Bitte registriere dich zuerst für npay.";
    }

    JsonObject topUp(Request r, User u) {
        String error = walletError(u);
        if (error != null) return fail(error);
        BigDecimal amount = money(r.field("amount"));
        if (amount == null || amount.signum() <= 0) return fail("Bitte einen Betrag angeben.");
        String type = r.text("type"), card = r.text("card_type"), debit = r.text("debit_type");
        if (!List.of("paypal", "direct_debit", "creditcard").contains(type)) return fail("Unbekannte Zahlungsart.");
        if (type.equals("creditcard") && !List.of("mastercard", "visa").contains(card)) return fail("Bitte eine Kreditkarte wählen.");
        if (type.equals("direct_debit") && !List.of("paypal", "sofort", "giropay").contains(debit)) return fail("Bitte eine Zahlungsart wählen.");
        String via = type.equals("creditcard") ? card : type.equals("direct_debit") ? debit : type;
        return redirect(payment(u, "topup", amount, "Aufladung (" + via + ")", 0), "Weiter zur Zahlung.");
    }

    JsonObject transfer(Request r, User u) {
        String error = walletError(u);
        if (error != null) return fail(error);
        BigDecimal amount = money(r.field("amount"));
        BigDecimal tip = r.field("tip") == null ? BigDecimal.ZERO.setScale(2) : money(r.field("tip"));
        if (amount == null || amount.signum() <= 0) return fail("Bitte einen Betrag angeben.");
        if (tip == null || tip.signum() < 0 || tip.compareTo(amount) > 0) return fail("Das Trinkgeld ist ungültig.");
        String payee = payees.get(r.text("shorthand").toUpperCase(Locale.ROOT));
        if (payee == null) return fail("Der Code ist ungültig.");
        // The app sends the amount with the tip already in it, and the tip on its own.
        if (u.balance.compareTo(amount) < 0) return fail("Dein Guthaben reicht nicht aus.");
        u.balance = u.balance.subtract(amount);
        movement(u, "transfer", amount.negate(), "Zahlung an " + payee
                + (tip.signum() > 0 ? " (inkl. " + euro(tip) + " Trinkgeld)" : ""));
        return ok("Zahlung über " + euro(amount) + " an " + payee + " erfolgreich.");
    }

    JsonArray transactions(User u) {
        return list(u.movements);
    }

    JsonObject admission(Request r, User u) {
        String error = walletError(u);
        if (error != null) return fail(error);
        JsonObject e = runningEvent(60);
        if (e == null) return fail("Heute findet keine Veranstaltung statt.");
        if (u.admission != null && time(u.admission, "expires_at").isAfter(now())) return fail("Dein Eintritt ist bereits bezahlt.");
        boolean withCoupon = "1".equals(r.text("coupon_usage"));
        if (withCoupon && (!e.has("entry_coupon") || e.get("entry_coupon").isJsonNull())) {
            return fail("Für diese Veranstaltung gibt es keinen Eintrittsgutschein.");
        }
        error = barcodeError(r);
        if (error != null) return fail(error);
        BigDecimal price = withCoupon ? BigDecimal.ZERO : money(e.get("price").getAsString());
        if (price == null) price = BigDecimal.ZERO;
        if (u.balance.compareTo(price) < 0) return fail("Dein Guthaben reicht nicht aus.");
        u.balance = u.balance.subtract(price);
        JsonObject a = new JsonObject();
        a.addProperty("id", newId());
        a.addProperty("expires_at", e.get("end_time").getAsString());
        a.addProperty("coupon_usage", withCoupon);
        u.admission = a;
        movement(u, "admission", price.negate(), "Eintritt " + e.get("name").getAsString() + (withCoupon ? " (Gutschein)" : ""));
        return ok("Eintritt bezahlt.");
    }

    JsonObject checkroom(Request r, User u) {
        String error = walletError(u);
        if (error != null) return fail(error);
        int pieces;
        try {
            pieces = Integer.parseInt(r.text("pieces"));
        } catch (NumberFormatException ex) {
            pieces = 0;
        }
        if (pieces < 1 || pieces > 10) return fail("Bitte 1 bis 10 Teile angeben.");
        JsonObject e = runningEvent(60);
        if (e == null) return fail("Heute findet keine Veranstaltung statt.");
        if (!e.has("checkroom_price") || e.get("checkroom_price").isJsonNull()) return fail("Die Garderobe ist heute nicht verfügbar.");
        if (u.checkroom != null && time(u.checkroom, "expires_at").isAfter(now())) return fail("Deine Garderobe ist bereits bezahlt.");
        BigDecimal price = e.get("checkroom_price").getAsBigDecimal().multiply(BigDecimal.valueOf(pieces)).setScale(2, RoundingMode.HALF_UP);
        if (u.balance.compareTo(price) < 0) return fail("Dein Guthaben reicht nicht aus.");
        u.balance = u.balance.subtract(price);
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("expires_at", e.get("end_time").getAsString());
        c.addProperty("number", ++checkroomNumber);
        c.addProperty("pieces", pieces);
        u.checkroom = c;
        movement(u, "checkroom", price.negate(), "Garderobe " + pieces + " Teil(e), Nr. " + checkroomNumber);
        return ok("Garderobe bezahlt: Nummer " + checkroomNumber + ".");
    }

    JsonArray banks(User u) {
        return list(u.banks.values());
    }

    /** The IBAN check of ISO 13616: moved country code and check digits, letters as numbers, mod 97. */
    static boolean ibanValid(String iban) {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) return false;
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) digits.append(Character.digit(c, 36));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    JsonObject createBank(Request r, User u) {
        String error = walletError(u);
        if (error != null) return fail(error);
        for (String key : new String[]{"bank_name", "iban", "owner_name", "street", "city", "zip", "country"}) {
            if (r.text(key).isEmpty()) return fail("Bitte alle Felder ausfüllen.");
        }
        String iban = r.text("iban").replace(" ", "").toUpperCase(Locale.ROOT);
        if (!ibanValid(iban)) return fail("Die IBAN ist ungültig.");
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("name", r.text("bank_name"));
        b.addProperty("iban", iban);
        for (String key : new String[]{"owner_name", "street", "city", "zip", "country"}) b.addProperty("_" + key, r.text(key));
        u.banks.put(id(b), b);
        return ok("Bankverbindung gespeichert.");
    }

    JsonObject deleteBank(User u, int bankId) {
        return u.banks.remove(bankId) == null ? fail("Bankverbindung nicht gefunden.") : ok("Bankverbindung gelöscht.");
    }

    JsonObject payout(Request r, User u, int bankId) {
        JsonObject b = u.banks.get(bankId);
        if (b == null) return fail("Bankverbindung nicht gefunden.");
        BigDecimal amount = money(r.field("amount"));
        if (amount == null || amount.signum() <= 0) return fail("Bitte einen Betrag angeben.");
        if (u.balance.compareTo(amount) < 0) return fail("Dein Guthaben reicht nicht aus.");
        u.balance = u.balance.subtract(amount);
        movement(u, "payout", amount.negate(), "Auszahlung auf " + b.get("iban").getAsString());
        return ok("Auszahlung über " + euro(amount) + " veranlasst.");
    }

    // ---------------------------------------------------------------- tickets

    JsonArray ticketOrders(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (o.get("_user").getAsInt() == u.id && o.get("_paid").getAsBoolean()) list.add(o);
        }
        return list(list);
    }

    JsonElement ticketOrder(User u, int orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || o.get("_user").getAsInt() != u.id || !o.get("_paid").getAsBoolean()) return null;
        return out(o);
    }

    private int ticketsBought(User u, int ticketId) {
        int count = 0;
        for (JsonObject o : orders.values()) {
            if (o.get("_user").getAsInt() != u.id || !o.get("_paid").getAsBoolean()) continue;
            for (JsonElement t : o.getAsJsonArray("tickets")) if (t.getAsJsonObject().get("_ticket").getAsInt() == ticketId) count++;
        }
        return count;
    }

    /** Pay types of online payments: an error text or null. */
    private static String payTypeError(Request r, String type) {
        if (!List.of("creditcard", "paypal", "sofort").contains(type)) return "Unbekannte Zahlungsart.";
        if (type.equals("creditcard") && !List.of("visa", "mastercard").contains(r.text("card_type").toLowerCase(Locale.ROOT))) {
            return "Bitte eine Kreditkarte wählen.";
        }
        if (type.equals("sofort") && r.text("nationality").isEmpty()) return "Bitte eine Nationalität angeben.";
        return null;
    }

    JsonObject buyTickets(Request r, User u) {
        JsonObject e;
        try {
            e = events.get(Integer.parseInt(r.text("event")));
        } catch (NumberFormatException ex) {
            e = null;
        }
        if (e == null) return fail("Veranstaltung nicht gefunden.");
        String type = r.text("pay_type").toLowerCase(Locale.ROOT);
        String error = payTypeError(r, type);
        if (error != null) return fail(error);
        ZonedDateTime now = now();
        JsonObject order = new JsonObject();
        int orderId = newId();
        String number = "T-" + orderId;
        JsonArray tickets = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; r.field("tickets[" + i + "][id]") != null; i++) {
            JsonObject ticket = null;
            for (JsonElement t : e.getAsJsonArray("tickets")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(r.text("tickets[" + i + "][id]"))) ticket = t.getAsJsonObject();
            }
            if (ticket == null) return fail("Dieses Ticket gibt es für die Veranstaltung nicht.");
            int amount;
            try {
                amount = Integer.parseInt(r.text("tickets[" + i + "][amount]"));
            } catch (NumberFormatException ex) {
                amount = 0;
            }
            if (amount <= 0) continue;
            String name = ticket.get("name").getAsString();
            if (time(ticket, "start").isAfter(now) || !time(ticket, "end").isAfter(now)) return fail(name + " ist gerade nicht im Verkauf.");
            if (amount > ticket.get("available_amount").getAsInt()) return fail("Von " + name + " sind nicht mehr genug Tickets da.");
            if (ticketsBought(u, id(ticket)) + amount > ticket.get("tickets_per_user").getAsInt()) {
                return fail("Von " + name + " gibt es höchstens " + ticket.get("tickets_per_user").getAsInt() + " Tickets pro Person.");
            }
            BigDecimal price = money(ticket.get("price").getAsString());
            total = total.add(price.multiply(BigDecimal.valueOf(amount)));
            for (int n = 0; n < amount; n++) {
                String code = token(10);
                JsonObject t = new JsonObject();
                t.addProperty("id", newId());
                t.addProperty("code", code);
                t.addProperty("price", price.toPlainString());
                t.addProperty("redeemed", 0);
                t.add("redeemed_at", JsonNull.INSTANCE);
                t.addProperty("qr_code", base + "/qr/" + code + ".png");
                t.addProperty("name", name);
                t.add("canceled_at", JsonNull.INSTANCE);
                t.add("cancellation_text", JsonNull.INSTANCE);
                t.addProperty("ticket_number", number + "-" + (tickets.size() + 1));
                t.addProperty("_ticket", id(ticket));
                tickets.add(t);
            }
        }
        if (tickets.size() == 0) return fail("Bitte mindestens ein Ticket wählen.");
        order.addProperty("id", orderId);
        order.add("tickets", tickets);
        order.addProperty("method", type);
        order.addProperty("order_number", number);
        order.addProperty("date", iso(now));
        order.addProperty("ticket_count", tickets.size());
        order.add("user", personOf(u));
        order.add("event", out(e));
        order.addProperty("_user", u.id);
        order.addProperty("_paid", false);
        order.addProperty("_phone", r.text("contact_phone"));
        order.addProperty("_nationality", r.text("nationality"));
        orders.put(orderId, order);
        return redirect(payment(u, "tickets", total, "Tickets " + number + " (" + e.get("name").getAsString() + ")", orderId), "Weiter zur Zahlung.");
    }

    // ---------------------------------------------------------------- lounges

    JsonArray bookings(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings.values()) {
            if (b.get("_user").getAsInt() == u.id && b.get("_paid").getAsBoolean()) list.add(b);
        }
        return list(list);
    }

    JsonElement booking(User u, int bookingId) {
        JsonObject b = bookings.get(bookingId);
        if (b == null || b.get("_user").getAsInt() != u.id || !b.get("_paid").getAsBoolean()) return null;
        return out(b);
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }

    JsonObject bookLounge(Request r, User u, int loungeId) {
        JsonObject lounge = lounges.get(loungeId);
        if (lounge == null) return fail("Lounge nicht gefunden.");
        JsonObject e;
        try {
            e = events.get(Integer.parseInt(r.text("event")));
        } catch (NumberFormatException ex) {
            e = null;
        }
        if (e == null || !contains(lounge.getAsJsonArray("_events"), id(e))) return fail("Die Lounge ist für diese Veranstaltung nicht buchbar.");
        if (!time(e, "end_time").isAfter(now())) return fail("Die Veranstaltung ist bereits vorbei.");
        if (contains(e.getAsJsonArray("lounges"), loungeId)) return fail("Die Lounge ist für diese Veranstaltung bereits gebucht.");
        int persons;
        try {
            persons = Integer.parseInt(r.text("persons"));
        } catch (NumberFormatException ex) {
            persons = 0;
        }
        if (persons < 1 || persons > lounge.get("available_places").getAsInt()) {
            return fail("Die Lounge bietet Platz für höchstens " + lounge.get("available_places").getAsInt() + " Personen.");
        }
        ZonedDateTime arrive;
        try {
            arrive = LocalDateTime.parse(r.text("arrive_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault());
        } catch (Exception ex) {
            return fail("Bitte eine gültige Ankunftszeit angeben.");
        }
        String type = r.text("pay_type").toLowerCase(Locale.ROOT);
        JsonObject pay = settings.getAsJsonObject("settings").getAsJsonObject("lounges").getAsJsonObject("booking").getAsJsonObject("pay");
        if (type.equals("bar") ? pay.get("bar").getAsInt() == 0 : (!type.equals("creditcard") && pay.get("direct").getAsInt() == 0)) {
            return fail("Diese Zahlungsart ist nicht verfügbar.");
        }
        String error = type.equals("bar") ? null : payTypeError(r, type);
        if (error != null) return fail(error);
        JsonArray packages = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; r.field("packages[" + i + "][id]") != null; i++) {
            JsonObject pack = null;
            for (JsonElement p : lounge.getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(r.text("packages[" + i + "][id]"))) pack = p.getAsJsonObject();
            }
            if (pack == null) return fail("Dieses Paket gibt es in der Lounge nicht.");
            int amount;
            try {
                amount = Integer.parseInt(r.text("packages[" + i + "][amount]"));
            } catch (NumberFormatException ex) {
                amount = 0;
            }
            if (amount <= 0) continue;
            JsonObject line = new JsonObject();
            line.addProperty("id", id(pack));
            line.addProperty("name", pack.get("name").getAsString());
            line.addProperty("price", pack.get("price").getAsDouble());
            line.addProperty("amount", amount);
            packages.add(line);
            total = total.add(pack.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(amount)));
        }
        // vip_factor is a percentage (150: one and a half times the lounge's minimum)
        BigDecimal minimum = lounge.get("minimum_consumption").getAsBigDecimal().multiply(e.get("vip_factor").getAsBigDecimal()).movePointLeft(2);
        if (total.compareTo(minimum) < 0) return fail("Der Mindestverzehr beträgt " + euro(minimum) + ".");
        int limit = settings.getAsJsonObject("settings").getAsJsonObject("lounges").getAsJsonObject("booking").get("limit").getAsInt();
        if (total.compareTo(BigDecimal.valueOf(limit)) > 0) return fail("Online sind höchstens " + euro(BigDecimal.valueOf(limit)) + " buchbar.");
        String code = token(10);
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("booking_number", ++bookingNumber);
        b.add("lounge", out(lounge));
        JsonObject event = new JsonObject();
        for (String key : new String[]{"id", "image", "name", "start_time", "end_time"}) event.add(key, e.get(key));
        b.add("event", event);
        b.addProperty("date", iso(now()));
        b.addProperty("persons", persons);
        b.addProperty("arrive_time", iso(arrive));
        b.add("packages", packages);
        b.addProperty("method", type);
        b.add("redeemed_at", JsonNull.INSTANCE);
        b.addProperty("redeemed", 0);
        b.add("canceled_at", JsonNull.INSTANCE);
        b.add("cancellation_text", JsonNull.INSTANCE);
        b.addProperty("qr_code", base + "/qr/" + code + ".png");
        b.addProperty("code", code);
        b.add("user", personOf(u));
        b.addProperty("_user", u.id);
        b.addProperty("_paid", false);
        b.addProperty("_phone", r.text("contact_phone"));
        b.addProperty("_notes", r.text("notes"));
        bookings.put(id(b), b);
        if (type.equals("bar")) {
            confirmBooking(b);
            return ok("Buchung erfolgreich, bezahlt wird an der Bar.");
        }
        return redirect(payment(u, "lounge", total, "Lounge " + lounge.get("name").getAsString() + ", Buchung " + bookingNumber, id(b)), "Weiter zur Zahlung.");
    }

    private void confirmBooking(JsonObject b) {
        b.addProperty("_paid", true);
        JsonArray reserved = events.get(b.getAsJsonObject("event").get("id").getAsInt()).getAsJsonArray("lounges");
        int loungeId = b.getAsJsonObject("lounge").get("id").getAsInt();
        if (!contains(reserved, loungeId)) reserved.add(loungeId);
        JsonArray bookedOut = lounges.get(loungeId).getAsJsonArray("events");
        if (!contains(bookedOut, id(b.getAsJsonObject("event")))) bookedOut.add(id(b.getAsJsonObject("event")));
    }

    /** Cancels a booking (test hook): the lounge is free again for the event. */
    void cancelBooking(int bookingId, String text) {
        JsonObject b = bookings.get(bookingId);
        if (b == null) throw new IllegalArgumentException("unknown booking " + bookingId);
        b.addProperty("canceled_at", iso(now()));
        b.addProperty("cancellation_text", text);
        int eventId = id(b.getAsJsonObject("event")), loungeId = id(b.getAsJsonObject("lounge"));
        events.get(eventId).getAsJsonArray("lounges").remove(new com.google.gson.JsonPrimitive(loungeId));
        lounges.get(loungeId).getAsJsonArray("events").remove(new com.google.gson.JsonPrimitive(eventId));
    }

    // ---------------------------------------------------------------- billing stand-in

    /** Marks a payment paid at the provider and credits what it was for (test hook). */
    void markPaid(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null) throw new IllegalArgumentException("unknown payment " + paymentId);
        if (p.paid) return;
        p.paid = true;
        User u = users.get(p.userId);
        if (p.kind.equals("topup") && u != null) {
            u.balance = u.balance.add(p.amount);
            movement(u, "topup", p.amount, p.description);
        } else if (p.kind.equals("tickets") && orders.containsKey(p.ref)) {
            JsonObject order = orders.get(p.ref);
            order.addProperty("_paid", true);
            order.addProperty("date", iso(now()));
            JsonObject e = events.get(order.getAsJsonObject("event").get("id").getAsInt());
            for (JsonElement t : order.getAsJsonArray("tickets")) {
                for (JsonElement et : e.getAsJsonArray("tickets")) {
                    JsonObject ticket = et.getAsJsonObject();
                    if (id(ticket) == t.getAsJsonObject().get("_ticket").getAsInt()) {
                        ticket.addProperty("available_amount", Math.max(0, ticket.get("available_amount").getAsInt() - 1));
                    }
                }
            }
            countTickets(e);
        } else if (p.kind.equals("lounge") && bookings.containsKey(p.ref)) {
            confirmBooking(bookings.get(p.ref));
        }
    }

    // ---------------------------------------------------------------- staff QR scan

    JsonObject scan(User u, String code) {
        if (u.groups.stream().noneMatch(PERSONAL::equalsIgnoreCase)) return fail("Nur für das Personal.");
        JsonObject o = new JsonObject();
        String now = iso(now());
        for (JsonObject order : orders.values()) {
            for (JsonElement t : order.getAsJsonArray("tickets")) {
                JsonObject ticket = t.getAsJsonObject();
                if (!ticket.get("code").getAsString().equals(code)) continue;
                if (!order.get("_paid").getAsBoolean()) return fail("Dieses Ticket ist nicht bezahlt.");
                JsonObject data = new JsonObject();
                data.addProperty("name", ticket.get("name").getAsString());
                data.addProperty("redeemed", ticket.get("redeemed").getAsInt());
                data.add("redeemed_at", ticket.get("redeemed_at"));
                JsonObject event = new JsonObject();
                JsonObject e = order.getAsJsonObject("event");
                event.add("name", e.get("name"));
                event.add("start_date", e.get("start_time"));
                event.add("image_path", e.get("image"));
                JsonObject ord = new JsonObject();
                ord.add("event", event);
                data.add("order", ord);
                o = ok(ticket.get("redeemed").getAsInt() == 0 ? "Ticket gültig." : "Ticket bereits entwertet.");
                o.addProperty("type", "ticket");
                o.add("data", data);
                if (ticket.get("redeemed").getAsInt() == 0) {
                    ticket.addProperty("redeemed", 1);
                    ticket.addProperty("redeemed_at", now);
                }
                return o;
            }
        }
        for (JsonObject b : bookings.values()) {
            if (!b.get("code").getAsString().equals(code)) continue;
            if (!b.get("_paid").getAsBoolean()) return fail("Diese Buchung ist nicht bezahlt.");
            o = ok(b.get("redeemed").getAsInt() == 0 ? "Buchung gültig." : "Buchung bereits entwertet.");
            o.addProperty("type", "booking");
            o.add("data", out(b));
            if (b.get("redeemed").getAsInt() == 0) {
                b.addProperty("redeemed", 1);
                b.addProperty("redeemed_at", now);
            }
            return o;
        }
        return fail("Unbekannter Code.");
    }
}
