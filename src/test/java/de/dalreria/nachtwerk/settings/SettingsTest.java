/*
 * Checks what ActivitySettings shows: the legal texts that ActivityMain loads at start, the
 * directions and website lines, the account items dimmed while logged out, and the support chat
 * and FAQ calls. Started screens are built from the Intent the shadow recorded. shownText reads
 * the HTML handed to the WebView, and clickLine taps the single row of a one-line list. With no
 * chat service present, the chat and FAQ taps are checked through their "Freshchat" log lines, and
 * the FAQ's topic list gains "Garderobe" once events are stored.
 */
package de.dalreria.nachtwerk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Legal;
import io.realm.Realm;

/** Settings and legal texts, support chat and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public RunningApp app = new RunningApp();

    /**
     * ActivityWebView's content view holds the WebView as its first child; the shadow returns the
     * data last passed to loadDataWithBaseURL, which is the HTML shown.
     */
    private static String shownText(Activity from, int item) {
        from.findViewById(item).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static Intent clickLine(Activity from, int list, String text) {
        RecyclerView lines = from.findViewById(list);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call then creates the rows, so
        // child 0 exists.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        // Each list must hold exactly one line with the expected text before that line is tapped.
        assertEquals(1, lines.getAdapter().getItemCount());
        TextView line = lines.getChildAt(0).findViewById(R.id.text_view);
        assertEquals(text, line.getText().toString());
        line.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheTextsLoadedAtStart() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The main screen loads the three legal texts at start and settings only shows what is
        // stored, so the texts are awaited first.
        assertTrue(RunningApp.waitFor(() -> Legal.getGTC(main) != null && Legal.getPrivacy(main) != null && Legal.getImprint(main) != null));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_drawer_more, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, start).setup().get();
        RunningApp.settle();

        assertTrue(shownText(settings, R.id.settings_agb).startsWith("<h2>AGB</h2><p>Es gelten"));
        assertTrue(shownText(settings, R.id.settings_privacy).startsWith("<h2>Datenschutz</h2><p>Wir speichern"));
        assertTrue(shownText(settings, R.id.settings_imprint).startsWith("<h2>Impressum</h2><p>Nachtwerk,"));

        // The directions line opens a maps address built from the club's coordinates and name.
        assertEquals("https://maps.google.com/maps?q=loc:53.5461,9.9665 (Nachtwerk)",
                clickLine(settings, R.id.settings_directions_list, "Anfahrt Nachtwerk").getData().toString());
        assertEquals("https://club.example", clickLine(settings, R.id.settings_website_list, "Impressum Nachtwerk").getData().toString());

        // logged out: the account items are dimmed and do nothing
        assertFalse(settings.findViewById(R.id.settings_pw_change).isEnabled());
        // An alpha of 0.5, checked with zero tolerance, is the dimmed look of the account items
        // while logged out.
        assertEquals(0.5f, settings.findViewById(R.id.settings_avatar_container).getAlpha(), 0f);
    }

    /**
     * The log is cleared first so the last "Freshchat" line is the one this tap wrote; if the tap
     * writes none, logs.get(-1) throws.
     */
    private static String freshchatLog(Activity from, int item) {
        ShadowLog.clear();
        from.findViewById(item).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Freshchat");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void supportChatAndFaq() {
        // Built directly, without ActivityMain and without a sign-up, so no events are stored yet
        // and the FAQ lacks "Garderobe".
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertEquals("No chat service: conversations [Nachtwerk] (Support) not shown", freshchatLog(settings, R.id.settings_contact));
        assertEquals("No chat service: FAQ [Profil, Gutscheine, Galerie, Allgemein, Bezahlen] (Nachtwerk FAQ) not shown",
                freshchatLog(settings, R.id.settings_faq));

        // once events with a cloakroom price are stored, the FAQ also offers "Garderobe"
        APIClient.loadEvents(settings, null);
        assertTrue(RunningApp.waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            boolean stored = realm.where(Event.class).findFirst() != null;
            realm.close();
            return stored;
        }));
        assertEquals("No chat service: FAQ [Profil, Gutscheine, Galerie, Allgemein, Bezahlen, Garderobe] (Nachtwerk FAQ) not shown",
                freshchatLog(settings, R.id.settings_faq));
    }
}
