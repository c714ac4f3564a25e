/*
 * Tests ordering a cloakroom ticket paid from the wallet, on the screen
 * AdmissionNpayTest.walletScreen prepares with a 10 € balance. order taps the wardrobe button,
 * types the piece count into the input dialog and confirms it. An order of 0 pieces is refused
 * with the back end's message and one of 2 pieces is paid. The test then checks the stored user,
 * the balance shown and the ticket text.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;
import io.realm.Realm;

/**
 * A cloakroom ticket for tonight, paid from the wallet; an order the back end refuses shows
 * its message, and the screen shows the paid ticket's number and pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckroomNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void twoPiecesAreDebitedAndNumbered() throws Exception {
        ActivityHistoryNpay history = AdmissionNpayTest.walletScreen(app, screens, 10);
        order(history, "0");
        // 0 is outside the 1 to 10 pieces the message names, so this order is refused and nothing
        // is debited.
        assertTrue(RunningApp.waitFor(() -> ShadowToast.showedToast(history.getString(R.string.error_load).replace("!!error!!", "Bitte 1 bis 10 Teile angeben."))));
        order(history, "2");

        Realm realm = Realm.getDefaultInstance();
        // The valid ticket is written to the stored user asynchronously, so it is waited for.
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).isCheckroomValid()));
        RunningApp.settle();
        assertEquals(5.0, User.getUser(realm).getBalance(), 0.001); // 2 x 2,50 €
        // The screen's balance shows the same 10 − 5 = 5 €, formatted as currency.
        assertEquals(Utils.getCurrencyString(5.0), history.credits.getText().toString());
        TextView ticket = history.npayPayment.findViewById(R.id.view_npay_payment_wardrobe_button).findViewById(R.id.text_success);
        // The ticket text is ticket number 1 and the plural form for 2 pieces, joined by ", ".
        assertEquals(history.getString(R.string.npay_wardrobe_number, "1") + ", "
                + history.getResources().getQuantityString(R.plurals.npay_wardrobe_number, 2, 2), ticket.getText().toString());
        realm.close();
    }

    private static void order(ActivityHistoryNpay history, String pieces) {
        history.npayPayment.findViewById(R.id.view_npay_payment_wardrobe_button).performClick();
        // The piece count is asked for in the latest dialog shown; its positive action sends the
        // order.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(pieces);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
