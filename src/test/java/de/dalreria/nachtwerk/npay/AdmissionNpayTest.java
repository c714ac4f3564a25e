package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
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

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.coupons.ActivityBarcodeAuthorize;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/** A17: tonight's admission from the wallet screen, authorised by the staff's barcode (the settings require one). */
@RunWith(RobolectricTestRunner.class)
public class AdmissionNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    static ActivityHistoryNpay walletScreen(RunningApp app, Screens screens, int euros) throws Exception {
        app.signUp("nina@example.org", "geheim123");
        Wallet.register();
        Wallet.topUp(app, euros);
        APIClient.onAppStart(RunningApp.context(), null);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(RunningApp.waitFor(() -> realm.where(Event.class).findAll().size() > 0 && Settings.getInstance().isRequireBarCode()));
        realm.close();
        ActivityHistoryNpay history = screens.open(ActivityHistoryNpay.class, null);
        RunningApp.settle();
        return history;
    }

    @Test
    public void admissionIsPaidAfterTheStaffBarcode() throws Exception {
        ActivityHistoryNpay history = walletScreen(app, screens, 25);
        history.npayPayment.findViewById(R.id.view_npay_payment_admission_button).performClick();
        assertTrue(RunningApp.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null));
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityBarcodeAuthorize.class.getName(), started.getComponent().getClassName());

        ActivityBarcodeAuthorize barcode = screens.open(ActivityBarcodeAuthorize.class, started);
        ((EditText) barcode.findViewById(R.id.coupon_authorize_input)).setText("4711");
        assertTrue(barcode.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).isAdmissionValid()));
        RunningApp.settle();
        TextView admission = history.npayPayment.findViewById(R.id.view_npay_payment_admission_button).findViewById(R.id.text);
        assertEquals(history.getString(R.string.generell_paied), admission.getText().toString());
        realm.close();
    }
}
