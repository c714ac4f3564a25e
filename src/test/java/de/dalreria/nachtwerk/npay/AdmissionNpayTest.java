/*
 * Tests paying tonight's admission from the wallet screen when the settings demand a staff
 * barcode. walletScreen signs up, registers a wallet, tops up the balance, loads app start data
 * and opens the main screen with the wallet history on top; CheckroomNpayTest reuses it. staffCode
 * taps the admission button, checks that exactly one barcode screen starts, opens it through
 * Screens and types the code. The test sends a refused code, then an accepted one, and checks that
 * only one error toast appeared.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.coupons.ActivityBarcodeAuthorize;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/**
 * Tonight's admission from the wallet screen, authorised by the staff's barcode (the settings
 * require one): a wrong code is refused with the back end's message, the right one pays.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmissionNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    static ActivityHistoryNpay walletScreen(RunningApp app, Screens screens, int euros) throws Exception {
        app.signUp("nina@example.org", "geheim123");
        Wallet.register();
        Wallet.topUp(app, euros);
        // The wait below needs both at least one event and the barcode requirement from the
        // settings, which the admission flow depends on.
        APIClient.onAppStart(RunningApp.context(), null);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(RunningApp.waitFor(() -> realm.where(Event.class).findAll().size() > 0 && Settings.getInstance().isRequireBarCode()));
        realm.close();
        // opened from the home tab, whose running-event card (with its own payment buttons) stays behind it
        screens.open(ActivityMain.class, null);
        RunningApp.settle();
        ActivityHistoryNpay history = screens.open(ActivityHistoryNpay.class, null);
        RunningApp.settle();
        return history;
    }

    /** Taps the entrance button: one staff-code screen opens, and the code is typed into it. */
    private void staffCode(ActivityHistoryNpay history, String code) {
        history.npayPayment.findViewById(R.id.view_npay_payment_admission_button).performClick();
        // peekNextStartedActivity waits without consuming the intent, which is then taken by
        // getNextStartedActivity.
        assertTrue(RunningApp.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null));
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityBarcodeAuthorize.class.getName(), started.getComponent().getClassName());
        RunningApp.settle();
        // After settling, a second start of the barcode screen would show here; null means the tap
        // started it once.
        assertNull(shadowOf(history).getNextStartedActivity());

        ActivityBarcodeAuthorize barcode = screens.open(ActivityBarcodeAuthorize.class, started);
        ((EditText) barcode.findViewById(R.id.coupon_authorize_input)).setText(code);
        // Entering the code is enough to submit it: the barcode screen must already be finishing.
        assertTrue(barcode.isFinishing());
    }

    @Test
    public void admissionIsPaidAfterTheStaffBarcode() throws Exception {
        ActivityHistoryNpay history = walletScreen(app, screens, 25);
        staffCode(history, "0000");
        // error_load holds the placeholder !!error!!, which the app replaces with the back end's
        // message.
        assertTrue(RunningApp.waitFor(() -> ShadowToast.showedToast(history.getString(R.string.error_load).replace("!!error!!", "Der Code ist ungültig."))));

        staffCode(history, "4711");
        Realm realm = Realm.getDefaultInstance();
        // The paid admission is written to the stored user asynchronously, so it is waited for.
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).isAdmissionValid()));
        RunningApp.settle();
        assertEquals(1, ShadowToast.shownToastCount()); // paid once: no second payment was refused
        TextView admission = history.npayPayment.findViewById(R.id.view_npay_payment_admission_button).findViewById(R.id.text);
        // The admission button's text then shows the paid string.
        assertEquals(history.getString(R.string.generell_paied), admission.getText().toString());
        realm.close();
    }
}
