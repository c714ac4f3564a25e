package de.dalreria.nachtwerk;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import io.realm.Realm;
import io.realm.Sort;
import stubserver.StubServer;

/**
 * The start: does the host's part and no more. Robolectric, this app's host, creates
 * ApplicationNachtwerk and ActivityMain from the manifest while the back end's stand-in server runs
 * on this machine and the base-URL setting points at it; then it prints what the first screen shows
 * and the events that the start-up sync stored.
 *
 *     mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        try {
            APIClient.setBaseUrl(server.baseUrl());
            // a device has an ANDROID_ID, which the app sends with each request
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5e1f00d0c0ffee42");

            // Android starts the manifest's content providers with the app; Robolectric leaves that
            // to its host: the Facebook SDK initialises itself in its provider
            Robolectric.setupContentProvider(FacebookInitProvider.class, "de.dalreria.nachtwerk.FacebookInitProvider");

            Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            Realm realm = Realm.getDefaultInstance();
            for (int i = 0; i < 200 && realm.where(Event.class).findAll().isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }

            System.out.println("Nachtwerk, first screen (back end " + server.baseUrl() + "):");
            printTexts(activity.getWindow().getDecorView());
            System.out.println("Events stored by the start-up sync:");
            for (Event event : realm.where(Event.class).sort("startTime", Sort.ASCENDING).findAll()) {
                System.out.println("  " + event.getStartTime() + "  " + event.getName());
            }
            realm.close();
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println("  " + textView.getText().toString().replace('\n', ' '));
            } else if (textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
