/*
 * Runs a top-up through the screens: the wallet screen, a choice of 25 by paypal, then the payment
 * page in ActivityWebView. load() fetches that page over HTTP in the WebView's place, and the test
 * marks the order paid on the server. The redirect target is then handed to the WebView client's
 * onPageStarted, which finishes the whole chain of screens. The home card found at the start is
 * read again at the end for the new balance.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.Payments;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewNpayCard;
import io.realm.Realm;

/**
 * Top-up from the wallet screen: amount and method, then the provider's page in
 * ActivityWebView; back on the home tab, its npay card shows the new balance. Robolectric's
 * WebView loads nothing, so the test fetches the page as the WebView would and hands the address
 * it leads to back to the WebView's client.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void paidTopUpCreditsTheWallet() throws Exception {
        app.signUp("nina@example.org", "geheim123");
        Wallet.register();
        ActivityMain main = screens.open(ActivityMain.class, null);
        RunningApp.settle();
        // The card is looked up before the other screens open, and the same view is read at the
        // end.
        ViewNpayCard card = HistoryNpayTest.find(main.getWindow().getDecorView(), ViewNpayCard.class);
        ActivityHistoryNpay history = screens.open(ActivityHistoryNpay.class, null);
        history.topup.performClick();
        ActivityTopUpNpay topUp = screens.open(ActivityTopUpNpay.class, shadowOf(history).getNextStartedActivity());
        topUp.amount.getChildAt(1).performClick(); // 25
        topUp.paypal.performClick();
        // The order is placed with the server first, so the web page is started only once that
        // answer arrives.
        assertTrue(RunningApp.waitFor(() -> shadowOf(topUp).peekNextStartedActivity() != null));
        Intent started = shadowOf(topUp).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), started.getComponent().getClassName());
        ActivityWebView page = screens.open(ActivityWebView.class, started);
        WebView webView = HistoryNpayTest.find(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();

        // the provider's page stays open (unpaid) until the test pays it
        assertTrue(load(url).startsWith("200 "));
        // The order id is the last path segment of the page address, everything after the final
        // slash.
        app.server.markPaid(url.substring(url.lastIndexOf('/') + 1));
        String answer = load(url);
        assertTrue(answer, answer.startsWith("302 "));
        // substring(4) strips the three-digit status and the space after it, leaving only the
        // Location value.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, answer.substring(4), null);

        assertTrue(page.isFinishing());
        assertTrue(topUp.isFinishing());
        assertTrue(history.isFinishing());
        // Destroys the three finished screens, leaving the home screen alive before its card is
        // read.
        screens.closeFinished();
        Realm realm = Realm.getDefaultInstance();
        // Balance and booking count must hold together, since the user data and the history arrive
        // separately.
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).getBalance() == 25.0
                && realm.where(Payments.class).findAll().size() == 1));
        assertEquals("Aufladung (paypal)", realm.where(Payments.class).findFirst().getUsageDescription());
        // back on the home tab, its npay card shows the new balance
        RunningApp.settle();
        assertEquals(Utils.getCurrencyString(25.0), ((TextView) card.findViewById(R.id.view_npay_user_credits)).getText().toString());
        realm.close();
    }

    /** "status location-or-body" of a GET without following redirects, as the WebView sees it. */
    private static String load(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without this the connection would follow the 302 itself, and the redirect target would
        // never be seen.
        c.setInstanceFollowRedirects(false);
        int status = c.getResponseCode();
        if (status == 302) return status + " " + c.getHeaderField("Location");
        // For a status of 400 or higher getInputStream throws, so load fails instead of returning
        // the error body.
        try (InputStream in = c.getInputStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
