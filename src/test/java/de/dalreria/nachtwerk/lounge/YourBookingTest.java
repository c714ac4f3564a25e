/*
 * Checks the home tab's list of the user's lounge bookings and the booking detail screen.
 * bookAtTheBar creates a booking through the app's API call without the booking screens and waits
 * until Realm holds it. The test then reads the card, opens the detail screen, has the test server
 * cancel the booking, reloads, and checks that the card now shows the club's reason in a dialog
 * instead of opening the detail. Screens and rows are reached through start and item from
 * LoungeBookingTest, so each screen is built from the intent the app fired.
 */
package de.dalreria.nachtwerk.lounge;

import static de.dalreria.nachtwerk.RunningApp.context;
import static de.dalreria.nachtwerk.RunningApp.waitFor;
import static de.dalreria.nachtwerk.lounge.LoungeBookingTest.item;
import static de.dalreria.nachtwerk.lounge.LoungeBookingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBooking;
import io.realm.Realm;

/**
 * The user's lounge bookings on the home tab; a card opens the booking with its code, and a
 * booking the club canceled shows the cancellation text instead.
 */
@RunWith(RobolectricTestRunner.class)
public class YourBookingTest {

    @Rule public RunningApp app = new RunningApp();

    /** Books the lounge for tonight's event, paid at the bar, through the app's own call. */
    public static void bookAtTheBar(android.content.Context ctx, int loungeId, int persons) {
        // Opens a Realm of its own and closes it before returning.
        Realm realm = Realm.getDefaultInstance();
        APIClient.loadEvents(context(), null);
        APIClient.loadLounges(context(), null);
        // Event 1 and the lounge must both be stored, since the booking refers to the event and
        // takes the lounge's first package.
        assertTrue(waitFor(() -> realm.where(Event.class).equalTo("id", 1).findFirst() != null
                && realm.where(Lounge.class).equalTo("id", loungeId).findFirst() != null));
        Event tonight = realm.where(Event.class).equalTo("id", 1).findFirst();
        // two bottles of vodka: 240 €, above the minimum consumption
        LoungeBookingViewModel.PackageInfo vodka = new LoungeBookingViewModel.PackageInfo(
                realm.where(Lounge.class).equalTo("id", loungeId).findFirst().getPackages().get(0));
        vodka.setAmount(2);
        ArrayList<LoungeBookingViewModel.PackageInfo> drinks = new ArrayList<>();
        drinks.add(vodka);
        // Arrival is 30 minutes after the event start; "bar" as payment method means the booking
        // is stored without any provider step.
        APIClient.bookLounge(ctx, loungeId, tonight.getId(), persons, new Date(tonight.getStartTime().getTime() + 30 * 60000),
                "0151 1234567", "", "bar", null, null, drinks);
        // Exactly one booking is expected, so the store must hold none before the call.
        assertTrue(waitFor(() -> realm.where(LoungeBooking.class).findAll().size() == 1));
        realm.close();
    }

    @Test
    public void myBookingWithItsCodeAndACanceledOne() {
        app.signUp("mia@nachtwerk.example", "geheim123");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Lounge 1 for 4 persons; the detail screen is checked against these values below.
        bookAtTheBar(main, 1, 4);
        LoungeBooking stored = Realm.getDefaultInstance().where(LoungeBooking.class).findFirst();

        RecyclerView bookings = main.findViewById(R.id.basic_club_bookings_recycler_view);
        // isShown is true only when the list and all its parents are visible, so this waits until
        // the bookings section appears.
        assertTrue(waitFor(bookings::isShown));
        View card = item(bookings, 0);
        // The arrival text must not carry the hour word twice.
        assertFalse(((TextView) card.findViewById(R.id.booking_time_of_arrival)).getText().toString().contains("Uhr Uhr"));
        assertEquals(context().getString(R.string.booking_show_booking),
                ((TextView) card.findViewById(R.id.booking_show_more)).getText().toString());
        card.findViewById(R.id.booking_cardview).performClick();

        ActivityYourBooking booking = start(ActivityYourBooking.class);
        assertEquals("Gold Lounge", booking.headerText.getText().toString());
        assertEquals("Friday Night Fever", booking.eventText.getText().toString());
        assertEquals("4", booking.personText.getText().toString());
        assertEquals(stored.getCode(), booking.codeText.getText().toString());
        assertEquals(Integer.toString(stored.getBookingNumber()), booking.idText.getText().toString());
        // A new booking has not been redeemed, so the redeemed marker stays hidden.
        assertEquals(View.GONE, booking.qrCodeRedeemed.getVisibility());
        booking.finish();

        // The server cancels with a reason; loadBookings brings the canceled state and its text
        // into Realm and the list.
        app.server.cancelBooking(stored.getId(), "Die Lounge wird renoviert.");
        APIClient.loadBookings(main);
        // item is fetched again on each check so the row view bound to the current data is read.
        assertTrue(waitFor(() -> ((TextView) item(bookings, 0).findViewById(R.id.booking_show_more)).getText().toString()
                .equals(context().getString(R.string.booking_show_canceled))));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        item(bookings, 0).findViewById(R.id.booking_cardview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Die Lounge wird renoviert.", shadowOf(dialog).getMessage().toString());
        // A canceled card shows the dialog and starts no screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // a booking that is not stored closes the screen
        ActivityYourBooking.startYourBooking(main, Integer.MAX_VALUE);
        // Integer.MAX_VALUE matches no stored booking; the screen still starts and must already be
        // finishing.
        assertTrue(start(ActivityYourBooking.class).isFinishing());
    }
}
