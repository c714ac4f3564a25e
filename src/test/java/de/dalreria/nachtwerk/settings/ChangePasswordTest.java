/*
 * Opens ActivityChangePw the way a user would, from a button in ActivitySettings, then fills its
 * three password fields and submits. The first test accepts the success dialog and proves the
 * change by logging in with the new password through APIClient. The second expects the back end's
 * refusal text in a toast. The third swaps in a FakeBackend that answers without a message and
 * expects the HTTP status text instead. In both refusal cases the screen stays open with submit
 * enabled.
 */
package de.dalreria.nachtwerk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.login.AccountProfileTest;
import de.dalreria.nachtwerk.oauth.FakeBackend;

/** Change the password from the settings (ActivityChangePw). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Rule
    public RunningApp app = new RunningApp();

    /**
     * Builds settings, taps its change-password button and builds the started Intent into
     * ActivityChangePw.
     */
    private ActivityChangePw open() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.findViewById(R.id.settings_pw_change).performClick();
        return Robolectric.buildActivity(ActivityChangePw.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /**
     * The fields are filled in order: the current password, the new one, and the new one repeated;
     * the click then sends the request.
     */
    private static void type(ActivityChangePw screen, String current, String fresh, String repeat) {
        screen.latestPw.getEditText().setText(current);
        screen.newPw.getEditText().setText(fresh);
        screen.newPwSubmit.getEditText().setText(repeat);
        screen.submit.performClick();
    }

    @Test
    public void changePassword() {
        app.signUp("ole@nachtwerk.example", "alt12345");
        ActivityChangePw screen = open();
        type(screen, "alt12345", "neu67890", "neu67890");

        assertTrue(RunningApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button closes the screen; settle runs the resulting work before
        // isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningApp.settle();
        assertTrue(screen.isFinishing());

        // the back end takes the new password
        AccountProfileTest.Logins logins = new AccountProfileTest.Logins();
        // Logins is registered on the default EventBus so it collects the result that loginUser
        // posts; a success shows that the server stored the new password.
        EventBus.getDefault().register(logins);
        APIClient.loginUser(screen, "ole@nachtwerk.example", "neu67890");
        assertTrue(RunningApp.waitFor(() -> !logins.results.isEmpty()));
        assertTrue(logins.results.get(0).success);
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        app.signUp("ida@nachtwerk.example", "alt12345");
        ActivityChangePw screen = open();
        type(screen, "falsch", "neu67890", "neu67890");

        assertTrue(RunningApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast joins a fixed prefix with the server's reason for refusing the wrong current
        // password.
        assertEquals("Passwort konnte nicht geändert werden: Das aktuelle Passwort ist falsch.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // submit is enabled again after the failure, so the user can retry.
        assertTrue(screen.submit.isEnabled());
    }

    @Test
    public void aRefusalWithoutMessageShowsTheStatusText() throws Exception {
        app.signUp("uwe@nachtwerk.example", "alt12345");
        ActivityChangePw screen = open();
        // Its handler ignores the request and answers every call with status 200 and a body that
        // holds only success false, so there is no message to show.
        FakeBackend backend = new FakeBackend(request -> new Object[]{200, "{\"success\":false}"});
        type(screen, "alt12345", "neu67890", "neu67890");

        assertTrue(RunningApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // With no message in the body, the toast falls back to the status text, which is "OK" for
        // 200.
        assertEquals("Passwort konnte nicht geändert werden: OK", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.submit.isEnabled());
        backend.stop();
    }
}
