/*
 * Checks APIClient's token handling against a FakeBackend. Its token path issues TOKEN for a
 * password grant with the right password, a facebook grant with fb-1, or a refresh with r1 while
 * refreshAccepted holds; every other path answers 200 only to Bearer new. Each test stores a
 * starting token through Gson and OAuth, then makes one authenticated call or a login. It then
 * inspects the order of requests the backend recorded and the token left in shared preferences,
 * while EventBus delivers login results to onLogin.
 */
package de.dalreria.nachtwerk.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.api.APIInterfacePush;
import de.dalreria.nachtwerk.bus.EventLogin;
import retrofit2.Response;

/**
 * Token rules of APIClient's token client (expiry, 401) and the login calls' parameters, against
 * a tiny server that knows the access token "new", the refresh token "r1" and anna's password.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthTest {

    /**
     * Carries the refresh token r2, which differs from the stored r1, so the tests can tell that a
     * refresh replaced the token.
     */
    private static final String TOKEN = "{\"access_token\":\"new\",\"refresh_token\":\"r2\",\"token_type\":\"Bearer\",\"expires_in\":3600}";

    private Context ctx;
    private FakeBackend backend;
    /**
     * Set to false to make the server refuse refresh grants with a 401.
     */
    private boolean refreshAccepted = true;
    /**
     * Copy-on-write because login events may be posted from a thread other than the test's.
     */
    private final List<EventLogin> logins = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        backend = new FakeBackend(request -> {
            if (request.path.equals("/oauth/token")) {
                boolean ok = request.body.contains("grant_type=password") && request.body.contains("password=geheim")
                        || request.body.contains("grant_type=facebook") && request.body.contains("fb_token=fb-1")
                        || refreshAccepted && request.body.contains("grant_type=refresh_token") && request.body.contains("refresh_token=r1");
                return ok ? new Object[]{200, TOKEN} : new Object[]{401, "{}"};
            }
            // Every non-token path, such as the session call, succeeds only with the access token
            // that the server issues.
            return "Bearer new".equals(request.authorization)
                    ? new Object[]{200, "{\"success\":true,\"message\":\"ok\"}"} : new Object[]{401, "{}"};
        });
        // Registered per test and unregistered in tearDown, so no earlier test instance still
        // receives login events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onLogin(EventLogin event) {
        logins.add(event);
    }

    private void storeToken(String json) {
        // The JSON field names map onto OAuth, which then stores the token; with expires_in 1 the
        // token is valid at first and expired 1.1 s later.
        new Gson().fromJson(json, OAuth.class).saveToSharedPreferences(ctx);
    }

    private Response<?> callWithToken() throws Exception {
        // A session call through the token client, sent with whatever token is currently stored.
        return APIClient.getClientWithAccessToken(ctx).create(APIInterfacePush.class).sendSession("p").execute();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRequest() throws Exception {
        storeToken("{\"access_token\":\"old\",\"refresh_token\":\"r1\",\"expires_in\":1}");
        assertFalse(OAuth.getOAuth(ctx).isExpired());
        Thread.sleep(1100);
        assertTrue(OAuth.getOAuth(ctx).isExpired());

        assertEquals(200, callWithToken().code());
        // The refresh goes out before the session call, so index 0 is the token request and only
        // one session call follows.
        assertEquals("/oauth/token", backend.requests.get(0).path);
        assertTrue(backend.requests.get(0).body.contains("grant_type=refresh_token"));
        assertEquals(1, backend.count("/api/v2/session/"));
        assertEquals("new", OAuth.getOAuth(ctx).getAccessToken());
        assertEquals("r2", OAuth.getOAuth(ctx).getRefreshToken());
        assertFalse(OAuth.getOAuth(ctx).isExpired());
    }

    @Test
    public void a401IsAnsweredByOneRefreshAndRepeat() throws Exception {
        storeToken("{\"access_token\":\"old\",\"refresh_token\":\"r1\",\"expires_in\":3600}");
        assertEquals(200, callWithToken().code());
        // The order here is: the session call with old gets a 401, one refresh follows, and the
        // repeat at index 2 carries Bearer new.
        assertEquals(2, backend.count("/api/v2/session/"));
        assertEquals("Bearer new", backend.requests.get(2).authorization);
        assertEquals("new", OAuth.getOAuth(ctx).getAccessToken());
    }

    @Test
    public void aRefusedRefreshHandsThe401OnAndKeepsTheToken() throws Exception {
        refreshAccepted = false;
        storeToken("{\"access_token\":\"old\",\"refresh_token\":\"r1\",\"expires_in\":3600}");
        // The refresh's own 401 is not retried, so the first 401 reaches the caller and the stored
        // token stays old.
        assertEquals(401, callWithToken().code());
        assertEquals(1, backend.count("/oauth/token"));
        assertEquals(1, backend.count("/api/v2/session/"));
        assertEquals("old", OAuth.getOAuth(ctx).getAccessToken());
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds, idling the main looper each time
        // so posted callbacks run. The final idle runs anything posted after the last check. A
        // timeout does not fail here; the assertions that follow do.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginSendsThePasswordOrFacebookGrantAndStoresTheToken() throws Exception {
        APIClient.loginUser(ctx, "anna@example.org", "geheim");
        await(() -> !logins.isEmpty());
        String form = backend.requests.get(0).body;
        // The form is URL-encoded, so the at sign in the username arrives as %40; the token
        // request carries no Authorization header.
        assertTrue(form, form.contains("grant_type=password") && form.contains("username=anna%40example.org")
                && form.contains("client_id=" + ctx.getString(R.string.const_oauth_client_id)));
        assertEquals(null, backend.requests.get(0).authorization);
        assertTrue(logins.get(0).success);
        assertEquals("new", OAuth.getOAuth(ctx).getAccessToken());

        // Deleting the token makes the facebook login start with no token stored.
        OAuth.deleteOAuth(ctx);
        assertEquals(null, OAuth.getOAuth(ctx));
        APIClient.loginUserViaFacebook(ctx, "fb-1");
        await(() -> logins.size() == 2);
        assertTrue(backend.requests.stream().anyMatch(r -> r.body.contains("grant_type=facebook") && r.body.contains("fb_token=fb-1")));

        logins.clear();
        APIClient.loginUser(ctx, "anna@example.org", "falsch");
        await(() -> !logins.isEmpty());
        assertFalse(logins.get(0).success);
        // A 401 on the password grant yields an unsuccessful event carrying the wrong-input
        // message.
        assertEquals(ctx.getString(R.string.error_login_wrong_input), logins.get(0).errorMessage);
        // Waits, without asserting, until the server has seen two requests to the push-token path.
        await(() -> backend.count("/api/v2/push/token/") == 2);
    }
}
