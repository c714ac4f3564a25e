/*
 * Walks the full e-mail registration. The "hier" span on the login text starts ActivityAccount,
 * and every field is filled, the gender by one click and the birthday through the date picker. The
 * first submit must stop at the missing privacy consent. After the switch is turned on, the second
 * submit logs in, makes the server send a confirmation mail and shows a notice; the stored user
 * must hold the typed values, and confirming the notice closes the form.
 */
package de.dalreria.nachtwerk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.ScreenText;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/** "hier" on the login form opens the registration; the filled form registers and logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void registrationFormCreatesTheAccountAndAsksToConfirmTheEmail() {
        ActivityController<ActivityMain> mainController = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = mainController.get();
        RunningApp.settle();
        // Reuses the span tapper because the link is a clickable phrase inside a longer text, not
        // a view of its own.
        ResetPasswordTest.tapSpan(main.findViewById(R.id.login_forgott), main.getString(R.string.login_hier));
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAccount.class.getName(), started.getComponent().getClassName());
        ActivityController<ActivityAccount> accountController = Robolectric.buildActivity(ActivityAccount.class, started).setup();
        ActivityAccount account = accountController.get();
        // the street (never sent) and the delete button belong to the profile, not to registering
        assertFalse(account.findViewById(R.id.account_street).isShown() || account.findViewById(R.id.account_delete).isShown());

        type(account, R.id.account_username, "lenalicht");
        type(account, R.id.account_firstname, "Lena");
        type(account, R.id.account_lastname, "Licht");
        // The test expects one click to set the gender to the woman label checked below.
        account.findViewById(R.id.account_gender).performClick();
        account.findViewById(R.id.account_bday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 6 is shown as month 07 below.
        picker.updateDate(1998, 6, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's pending work reach the birthday field before it is read.
        ShadowLooper.idleMainLooper();
        type(account, R.id.account_plz, "10245");
        type(account, R.id.account_city, "Berlin");
        type(account, R.id.account_mail, "lena@nachtwerk.example");
        type(account, R.id.account_password, "mondschein");
        // The field shows day, month and year, dot-separated, with two-digit day and month.
        assertEquals("14.07.1998", ((TextView) account.findViewById(R.id.account_bday)).getText().toString());

        // privacy consent is asked for before anything is sent
        View screen = account.getWindow().getDecorView();
        account.findViewById(R.id.account_register).performClick();
        // Polls the whole window for the missing-consent message.
        assertTrue(RunningApp.waitFor(() -> ScreenText.shows(screen, account.getString(R.string.account_missing_privacy))));

        ((Switch) account.findViewById(R.id.account_policy_switch)).setChecked(true);
        account.findViewById(R.id.account_register).performClick();
        String body = account.getString(R.string.account_email_registration_notification_body);
        // The notice is recognised by its message body, read from the dialog's standard message
        // view.
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && body.equals(
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString())));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(User.isLoggedIn(account));
        // The server records sent mails as text; the first one's header must name the typed
        // address and the confirmation subject.
        assertTrue(app.server.mails().get(0).startsWith("To: lena@nachtwerk.example\nSubject: Bitte bestätige"));

        // The result is not asserted, so a timeout shows up only as the reads below failing.
        RunningApp.waitFor(() -> "lena@nachtwerk.example".equals(User.getUser(Realm.getDefaultInstance()).getEmail()));
        User user = User.getUser(Realm.getDefaultInstance());
        assertEquals("lenalicht", user.getUsername());
        // The display name joins first and last name with a space.
        assertEquals("Lena Licht", user.getDisplayName());
        assertEquals(account.getString(R.string.generll_woman), user.getGender());
        assertEquals("10245", user.getZip());
        // The stored birthday is the picked day, formatted year first for comparison.
        assertEquals("1998-07-14", new java.text.SimpleDateFormat("yyyy-MM-dd").format(user.getBirthday()));

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the notice must finish the registration screen.
        assertTrue(account.isFinishing());
        accountController.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    /**
     * Package-private so LoginFacebookTest fills fields the same way; an id of a non-EditText view
     * throws ClassCastException.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
