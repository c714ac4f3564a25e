/*
 * Exercises the account screen reached through the settings' avatar. One test picks an avatar via
 * the image dialog's gallery button, returns a fake image as the activity result, and changes the
 * last name and e-mail. It then checks the saved user, the e-mail change dialog, the uploaded
 * image URL and, on reopening, the unconfirmed-mail hint. The other test gives the user a balance,
 * walks deletion through the payout screen and its repeated balance question, and proves the
 * account is gone by a failed login observed on EventBus.
 */
package de.dalreria.nachtwerk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLogin;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.npay.ActivityBankPayout;
import de.dalreria.nachtwerk.settings.ActivitySettings;
import io.realm.Realm;

/** The own account, opened from the settings' avatar: edit (with a new avatar and e-mail), delete. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Rule
    public RunningApp app = new RunningApp();

    /**
     * Starts from settings so the account screen gets exactly the intent the avatar click builds;
     * that recorded intent is then launched by hand.
     */
    private ActivityAccount openAccount() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.findViewById(R.id.settings_avatar_container).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityAccount.class, intent).setup().get();
    }

    /**
     * Reads a TextView's current text as a String; an id of any other view type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns an unmanaged copy so it stays readable after the Realm closes; each call opens its
     * own instance, so repeated calls see the latest data.
     */
    private static User user() {
        Realm realm = Realm.getDefaultInstance();
        User user = realm.copyFromRealm(User.getUser(realm));
        realm.close();
        return user;
    }

    @Test
    public void editProfileWithAvatarAndNewMail() {
        app.signUp("lena@nachtwerk.example", "geheim1");
        ActivityAccount account = openAccount();
        // The first name comes from the stored profile, since signUp receives only an e-mail and a
        // password.
        assertEquals("Nina", text(account, R.id.account_firstname));
        // With a confirmed e-mail the unconfirmed hint stays hidden.
        assertEquals(View.GONE, account.findViewById(R.id.account_email_unconfirmed).getVisibility());

        // avatar: the picker's gallery answers with an image
        account.findViewById(R.id.account_avatar_container).performClick();
        // The picker is added by a fragment transaction, which runs only once the main looper is
        // idled.
        RunningApp.settle();
        DialogFragment picker = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        // The dialog's custom view holds a container whose child at index 1 is the gallery button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((Button) buttons.getChildAt(1)).performClick();
        // The gallery is started for a result; its recorded intent is needed to route the answer
        // back.
        Intent gallery = shadowOf(account).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers bytes for the picked URI so the activity can open it through the content
        // resolver; the three bytes only have to exist.
        shadowOf(account.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        ((EditText) account.findViewById(R.id.account_lastname)).setText("Neumann");
        ((EditText) account.findViewById(R.id.account_mail)).setText("lena.neumann@nachtwerk.example");
        account.findViewById(R.id.account_register).performClick();

        String title = account.getString(R.string.account_email_change_notification_title);
        // Polls until the e-mail change dialog is up and the re-read user has both the new last
        // name and a non-empty image.
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                && "Neumann".equals(user().getLastname()) && !user().getImage().isEmpty()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog must finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RunningApp.settle();
        assertTrue(account.isFinishing());
        // The saved image is now an upload under the test server's base URL rather than the local
        // content URI.
        assertTrue(user().getImage().startsWith(app.server.baseUrl() + "/uploads/"));

        ActivityAccount again = openAccount();
        // A fresh account screen shows the hint built with the pending new address.
        assertEquals(account.getString(R.string.account_hint_email_change_unconfirmed, "lena.neumann@nachtwerk.example"),
                text(again, R.id.account_email_unconfirmed));
    }

    @Test
    public void deleteAccountWithBalanceLeft() {
        app.signUp("mara@nachtwerk.example", "geheim1");
        Realm realm = Realm.getDefaultInstance();
        // A positive balance makes the delete button ask about the money left first.
        realm.executeTransaction(r -> User.getUser(r).setBalance(12.5));
        realm.close();
        ActivityAccount account = openAccount();

        // money left: withdraw first (payout screen), back again the same question, then delete anyway
        account.findViewById(R.id.account_delete).performClick();
        AlertDialog balance = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(account.getString(R.string.account_delete_balance_remaining_title), shadowOf(balance).getTitle().toString());
        // The positive button leads to the payout screen.
        balance.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RunningApp.settle();
        Intent payout = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(ActivityBankPayout.class.getName(), payout.getComponent().getClassName());
        // A cancelled payout brings back the same balance question.
        shadowOf(account).receiveResult(payout, Activity.RESULT_CANCELED, null);
        balance = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(account.getString(R.string.account_delete_balance_remaining_title), shadowOf(balance).getTitle().toString());
        // The neutral button goes on to deletion despite the balance.
        balance.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        RunningApp.settle();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(account.getString(R.string.account_delete_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion answers asynchronously, so the test polls for the activity to finish.
        assertTrue(RunningApp.waitFor(account::isFinishing));
        assertFalse(User.isLoggedIn(account));

        // the back end no longer knows the account
        Logins logins = new Logins();
        // Registers before the login so its EventLogin cannot be missed; the subscriber is not
        // unregistered in this test.
        EventBus.getDefault().register(logins);
        APIClient.loginUser(account, "mara@nachtwerk.example", "geheim1");
        assertTrue(RunningApp.waitFor(() -> !logins.results.isEmpty()));
        // The first login result must be a failure for the deleted account.
        assertFalse(logins.results.get(0).success);
    }

    /**
     * Collects every EventLogin posted; the copy-on-write list lets the test thread read while
     * EventBus adds from the posting thread.
     */
    public static class Logins {
        public final List<EventLogin> results = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventLogin event) {
            results.add(event);
        }
    }
}
