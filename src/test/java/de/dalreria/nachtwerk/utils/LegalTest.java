/*
 * Starts the GTC screen before any legal text is stored and expects the legal_not_loaded string as
 * its content. It then serves each legal request with JSON whose text is a paragraph holding the
 * request path, runs APIClient.loadLegal, and waits until Legal holds all three texts. Each start
 * method must then show the text from its own endpoint, which shows which path feeds which screen.
 */
package de.dalreria.nachtwerk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.oauth.FakeBackend;

/**
 * The legal texts' way from the back end (APIClient.loadLegal) through Legal to the screen that
 * shows them (ActivityWebView.startGTC/startPrivacy/startImprint).
 */
@RunWith(RobolectricTestRunner.class)
public class LegalTest {

    private FakeBackend backend;

    @After
    public void tearDown() {
        // backend is still null if the test failed before creating it.
        if (backend != null) backend.stop();
    }

    private String shownText(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityWebView webView = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        // The text reaches the WebView through loadDataWithBaseURL rather than a URL, so the
        // shadow's last loaded data is compared.
        return shadowOf(webView.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void loadedTextsAreShownAndAMissingOneSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebView.startGTC(activity);
        assertEquals(activity.getString(R.string.legal_not_loaded), shownText(activity));

        backend = new FakeBackend(request -> new Object[]{200, "{\"text\":\"<p>" + request.path + "</p>\"}"});
        APIClient.loadLegal(activity);
        // Runs at most 500 rounds of about 10 ms, running queued main-looper work, until all three
        // getters return non-null.
        for (int i = 0; i < 500 && (Legal.getGTC(activity) == null || Legal.getImprint(activity) == null || Legal.getPrivacy(activity) == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        ActivityWebView.startGTC(activity);
        assertEquals("<p>/api/v2/gtc/</p>", shownText(activity));
        ActivityWebView.startImprint(activity);
        assertEquals("<p>/api/v2/impress/</p>", shownText(activity));
        ActivityWebView.startPrivacy(activity);
        assertEquals("<p>/api/v2/privacy/</p>", shownText(activity));
    }
}
