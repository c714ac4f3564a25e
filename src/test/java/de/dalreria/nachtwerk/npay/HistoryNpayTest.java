/*
 * Drives the wallet flow end to end: a signed-up user is registered and topped up with 50 through
 * the app's own API calls. The home screen's npay card is then clicked, and the test follows the
 * started Intent into the wallet screen. There it checks the balance, the pending verification,
 * the single history row and the verification dialog.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewNpayCard;

/** The npay card on the home tab opens the wallet: balance, verification state, history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    /**
     * The app rule is set up before screens and torn down after it, so every screen opened here is
     * destroyed while the app and its server are still running.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void cardOpensBalanceVerificationAndHistory() throws Exception {
        app.signUp("nina@example.org", "geheim123");
        Wallet.register();
        Wallet.topUp(app, 50);

        ActivityMain main = screens.open(ActivityMain.class, null);
        RunningApp.settle();
        ViewNpayCard card = find(main.getWindow().getDecorView(), ViewNpayCard.class);
        card.findViewById(R.id.view_npay_cardview).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHistoryNpay.class.getName(), started.getComponent().getClassName());

        ActivityHistoryNpay history = screens.open(ActivityHistoryNpay.class, started);
        // The list fills asynchronously from the server; exactly one row is expected because the
        // only booking is the 50 top-up.
        assertTrue(RunningApp.waitFor(() -> history.recyclerView.getAdapter().getItemCount() == 1));
        RunningApp.settle();
        assertEquals(Utils.getCurrencyString(50.0), history.credits.getText().toString());
        assertEquals(history.getString(R.string.npay_validation_pending), history.validationStatus.getText().toString());
        assertEquals(View.VISIBLE, history.npayContainer.getVisibility()); // an event runs tonight
        RecyclerView list = history.recyclerView;
        // RecyclerView creates its child views only in a layout pass, so without measure and
        // layout getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView usage = list.getChildAt(0).findViewById(R.id.item_npay_history_usage_description);
        assertEquals("Aufladung (paypal)", usage.getText().toString());

        // The pending state is checked twice: once in the status text and once as the title of the
        // dialog that a click on the info view opens.
        history.validationInfo.performClick();
        assertEquals(history.getString(R.string.npay_validation_pending),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the requested type, or null when none matches; TopUpNpayTest reuses it for the card
     * and the WebView.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
