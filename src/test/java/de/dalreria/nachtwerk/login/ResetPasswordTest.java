/*
 * Checks the password reset. Tapping the forgotten-password phrase opens a MaterialDialog with an
 * input field, and submitting an e-mail leads to a server request. Then an AlertDialog with the
 * success message must be showing and exactly one reset mail must be recorded. The file also holds
 * tapSpan, which RegisterAccountTest uses to reach its registration link.
 */
package de.dalreria.nachtwerk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;

/** "Passwort vergessen?" on the login form asks for the e-mail; the back end mails a reset link. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void forgottenPasswordSpanMailsAResetLink() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        // Lets the login fragment attach before its text view is looked up.
        RunningApp.settle();
        TextView more = activity.findViewById(R.id.login_forgott);
        tapSpan(more, activity.getString(R.string.login_forgott_pw));

        // The latest dialog is cast to MaterialDialog to reach its input field and action buttons.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("personal@nachtwerk.example");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // The success dialog follows the server's answer, so the test polls until it is showing.
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_forgott_pw_success_message),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Exactly one mail shows the request was sent once.
        assertEquals(1, app.server.mails().size());
        assertTrue(app.server.mails().get(0).startsWith("To: personal@nachtwerk.example\nSubject: Passwort zurücksetzen"));
        controller.pause().stop().destroy();
    }

    /** Taps the clickable phrase of a text, as a finger on that phrase does. */
    static void tapSpan(TextView view, String phrase) {
        // The cast fails if the view holds plain text without spans.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Compares the exact spanned text, so a phrase differing in case or spacing does not
            // match.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(phrase)) {
                // Calls the first matching span's handler directly and stops.
                span.onClick(view);
                return;
            }
        }
        // Without a match the test fails, naming the phrase and the view's whole text.
        throw new AssertionError("no tappable \"" + phrase + "\" in " + text);
    }
}
