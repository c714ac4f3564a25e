/*
 * Pays for drinks out of a balance of 25. The wallet screen's drinks button starts
 * ActivityPayment, the test enters 10.00, picks the 1 € tip on the first pager page and types the
 * bar code on the second. It then follows the result screen and checks the debit both in Realm and
 * in the server's history. Traced: 10 plus 1 makes 11 charged, and 25 minus 11 leaves 14.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Payments;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;
import io.realm.Realm;

/** Drinks paid from the wallet: amount, 1 € tip, the bar's short code, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void drinksWithTipAreDebitedAndConfirmed() throws Exception {
        // Returns the wallet screen for a user with 25 on the wallet, the starting figure that
        // every later sum rests on.
        ActivityHistoryNpay history = AdmissionNpayTest.walletScreen(app, screens, 25);
        history.npayPayment.findViewById(R.id.view_npay_payment_drinks_button).performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityPayment.class.getName(), started.getComponent().getClassName());
        ActivityPayment payment = screens.open(ActivityPayment.class, started);
        payment.value.setText("10.00");
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) payment.viewPager.getAdapter();
        FragmentPaymentTip tip = (FragmentPaymentTip) pages.getItem(0);
        // The one-euro tip's subtitle shows what would remain after it: 25 minus 10 minus 1 gives
        // 14.
        assertEquals(history.getString(R.string.npay_tip_subtitle, Utils.getCurrencyString(14.0)), tip.oneSubtitle.getText().toString());
        tip.one.performClick();
        // Choosing a tip moves the pager on to the code page at index 1.
        assertEquals(1, payment.viewPager.getCurrentItem());

        ((EditText) pages.getItem(1).getView().findViewById(R.id.payment_authorize_input)).setText("1001");
        // Only setText is called, with no button press, so entering the code itself starts the
        // payment; the test waits for the next screen to be started.
        assertTrue(RunningApp.waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null));
        assertTrue(payment.isFinishing());
        started = shadowOf(payment).getNextStartedActivity();
        assertEquals(ActivityResultNpay.class.getName(), started.getComponent().getClassName());
        ActivityResultNpay result = screens.open(ActivityResultNpay.class, started);
        // The result message names 11, the 10 entered plus the tip.
        assertEquals(payment.getString(R.string.npay_payment_successful, Utils.getCurrencyString(11.0), payment.getString(R.string.const_app_name)),
                ((TextView) result.findViewById(R.id.result_message)).getText().toString());

        Realm realm = Realm.getDefaultInstance();
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).getBalance() == 14.0));
        // Reloads the history from the server. Two bookings are expected, and one of them must be
        // this payment, whose description names the bar and the 1,00 tip.
        APIClient.loadNpayHistory(RunningApp.context(), null);
        assertTrue(RunningApp.waitFor(() -> realm.where(Payments.class).findAll().size() == 2));
        assertTrue(realm.where(Payments.class).findAll().stream()
                .anyMatch(p -> p.getUsageDescription().startsWith("Zahlung an Theke Main Floor (inkl. 1,00")));
        realm.close();
    }
}
