package de.dalreria.nachtwerk;

import android.content.Context;
import android.provider.MediaStore;
import android.provider.Settings;

import com.facebook.internal.FacebookInitProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.User;
import stubhost.MediaStoreStandIn;
import stubserver.StubServer;

/**
 * Test helper: the host's part for tests that run the app against the back end's stand-in server
 * (as StartApp does), plus waiting for the app's background work and signing a user up.
 *
 *     @Rule public RunningApp app = new RunningApp();
 */
public class RunningApp extends ExternalResource {

    /**
     * Set in before() and public, so tests can read baseUrl or call confirmEmail while the test
     * runs.
     */
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // Integer.getInteger gives 0 when the system property "port" is not set.
        server = StubServer.start(Integer.getInteger("port", 0));
        APIClient.setBaseUrl(server.baseUrl());
        // The same ANDROID_ID on every run, so the app sees one fixed device id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d0c0ffee42");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "de.dalreria.nachtwerk.FacebookInitProvider");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    protected void after() {
        // answers still under way land in this test, and nothing this test left open hears the next
        settle();
        // The server stops only after settle(), so replies still in flight reach a live server and
        // finish inside this test.
        server.stop();
        // EventBus.getDefault() keeps one static instance; nulling the field makes the next call
        // create a fresh bus, so subscribers registered in this test are not called in later
        // tests.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers of the server come back on it); false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep give about 10 s. The condition is checked after each idle,
        // so a condition that is already true returns after one round.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(25);
        }
        return false;
    }

    /** Runs the main looper for a while, so that requests started now are answered and shown. */
    public static void settle() {
        // 20 rounds of 25 ms give about half a second for replies to arrive. The last idle handles
        // whatever was posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Registers a user through the app's own call (which logs in after it), with a confirmed e-mail. */
    public void signUp(String email, String password) {
        // The username is the part before '@', e.g. "tom@…" gives "tom"; with no '@', indexOf is
        // -1 and substring throws. The first name and city set here are the values the check-in
        // form test expects to see prefilled.
        APIClient.registerUser(context(), "", email.substring(0, email.indexOf('@')), "Nina", "Nacht", email,
                "1995-04-20", "w", "10115", "Berlin", password, null, null);
        // registerUser logs in once registration succeeds, so waiting for a logged-in user shows
        // that both steps finished; after about 10 s the sign-up counts as failed.
        if (!waitFor(() -> User.isLoggedIn(context()))) {
            throw new AssertionError("sign-up of " + email + " did not log in");
        }
        // The server confirms the address only after login; loadUserInfo then reloads the user, so
        // the app stores the confirmed state before the test goes on.
        server.confirmEmail(email);
        APIClient.loadUserInfo(context());
        settle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so that code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
