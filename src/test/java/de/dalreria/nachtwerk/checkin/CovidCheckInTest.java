/*
 * End-to-end test of the check-in form for the running or upcoming event. It checks that name and
 * city are prefilled from the signed-up profile. Sending without a phone number shows a snackbar
 * and stores nothing. With the number the form is sent, a dialog appears and the user's check-in
 * list gains an entry for the event; confirming the dialog closes the form.
 */
package de.dalreria.nachtwerk.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.CovidCheckinEntry;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;
import io.realm.Realm;

/** The covid check-in form for the running event, prefilled from the profile, sent and stored. */
@RunWith(RobolectricTestRunner.class)
public class CovidCheckInTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void formIsSentAndTheEntryComesBackWithTheUser() {
        app.signUp("carla@nachtwerk.example", "geheim123");
        Realm realm = Realm.getDefaultInstance();
        APIClient.loadEvents(RunningApp.context(), null);
        assertTrue(RunningApp.waitFor(() -> Event.getRunningOrUpcommingEvent(realm) != null));
        int eventId = Event.getRunningOrUpcommingEvent(realm).getId();

        // A plain Activity is used only to start from, so its shadow can hand over the Intent that
        // startActivity built.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCheckInForm.startActivity(from, eventId);
        ActivityCheckInForm form = Robolectric.buildActivity(ActivityCheckInForm.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Prefilled values come from the profile set in RunningApp.signUp.
        assertEquals("Nina", field(form, R.id.check_in_firstname_layout).getText().toString());
        assertEquals("Berlin", field(form, R.id.check_in_city_layout).getText().toString());
        field(form, R.id.check_in_street_layout).setText("Hauptstraße 1");
        // the phone is never prefilled: the form names it and sends nothing
        form.findViewById(R.id.check_in_send_button).performClick();
        // The snackbar appears asynchronously, so the main looper runs before its text is read.
        RunningApp.settle();
        assertEquals("Bitte gib Telefonnummer an.", ((TextView) form.findViewById(R.id.snackbar_text)).getText().toString());
        // Proves the check above stopped the request: the user has no entry for this event.
        assertFalse(hasEntry(User.getUser(realm), eventId));

        field(form, R.id.check_in_tel_layout).setText("030 1234567");
        form.findViewById(R.id.check_in_send_button).performClick();

        // The dialog appears before the entry is known to be stored, so the two are awaited
        // separately.
        assertTrue(RunningApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(RunningApp.waitFor(() -> hasEntry(User.getUser(realm), eventId)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must finish the form activity.
        assertTrue(RunningApp.waitFor(form::isFinishing));
        realm.close();
    }

    /**
     * Each form field is a ViewTitledEditCard, and the typed text lives in its inner EditText.
     */
    private static EditText field(Activity form, int id) {
        return ((ViewTitledEditCard) form.findViewById(id)).getEditText();
    }

    /**
     * A user with no check-in list counts as having no entry; otherwise an entry matches when its
     * id equals the event id.
     */
    private static boolean hasEntry(User user, int eventId) {
        if (user.getCheckinList() == null) return false;
        for (CovidCheckinEntry entry : user.getCheckinList().getEntries()) {
            if (entry.getId() == eventId) return true;
        }
        return false;
    }
}
