/*
 * Drives ActivityMain through Robolectric to check event browsing. A view intent for an event id
 * must lead the main screen to start ActivityEventDetails once the event is loaded. The events
 * tab's list then shows all four stored events, and a tapped card opens that event's details,
 * whose share button wraps a send intent in a chooser. A second test books a lounge and reloads
 * the events to see the details' continue text change. A third checks that an unknown id only
 * raises a toast and starts no details screen.
 */
package de.dalreria.nachtwerk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.lounge.LoungeBookingTest;
import de.dalreria.nachtwerk.lounge.YourBookingTest;
import io.realm.Realm;

/** A deep link to an event not yet stored, the events tab, a card, the details and sharing. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEventsTest {

    /**
     * Gives each test a freshly started app; app.signUp in the lounge test goes through it.
     */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void deepLinkThenEventsTabOpensDetailsAndShares() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://host.example/app/events/3"));
        link.setClass(RunningApp.context(), ActivityMain.class);
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class, link).setup();
        ActivityMain main = home.get();
        // A one-slot array lets the lambda below keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        // Polls because the details start only after the event arrives; each poll consumes one
        // recorded start, so other activities started first are skipped until the details one
        // turns up.
        assertTrue(RunningApp.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(ActivityEventDetails.class.getName())));
        assertEquals(3, opened[0].getIntExtra("EVENT_ID", -1));
        // Robolectric only records started intents, so the details screen is launched by hand from
        // the recorded one.
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class, opened[0]).setup().get();
        assertEquals("Ü30 Party", ((TextView) details.findViewById(R.id.event_title)).getText().toString());

        Realm realm = Realm.getDefaultInstance();
        // Waits for the full load of four events so the list below has something to show.
        assertTrue(RunningApp.waitFor(() -> realm.where(Event.class).findAll().size() == 4));
        // Selecting the bottom navigation item swaps the events list into the same activity.
        main.navigation.setSelectedItemId(R.id.nav_events);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // At least two children must be laid out before getChildAt(1) can be clicked; a filled
        // adapter alone does not mean the rows are bound.
        assertTrue(RunningApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() >= 2));
        // The second laid-out card is expected to carry event id 2.
        list.getChildAt(1).findViewById(R.id.item_event_cardview).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals(2, second.getIntExtra("EVENT_ID", -1));

        details = Robolectric.buildActivity(ActivityEventDetails.class, second).setup().get();
        assertEquals("Techno Saturday", ((TextView) details.findViewById(R.id.event_title)).getText().toString());
        details.findViewById(R.id.toolbar_share).performClick();
        // The share button starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("https://host.example/app/events/2", send.getStringExtra(Intent.EXTRA_TEXT));
        // Balances the getDefaultInstance above; each open Realm instance must be closed on its
        // thread.
        realm.close();
        home.pause().stop().destroy();   // leaves EventBus
    }

    @Test
    public void theLoungeInViewSetsTheContinueButton() {
        app.signUp("lou@nachtwerk.example", "geheim123");
        // A plain Activity serves only as the context the booking helper needs.
        YourBookingTest.bookAtTheBar(Robolectric.buildActivity(Activity.class).setup().get(), 2, 3);   // Silver, the second lounge
        Intent open = new Intent(RunningApp.context(), ActivityEventDetails.class).putExtra("EVENT_ID", 1);
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class, open).setup().get();
        TextView state = details.findViewById(R.id.event_lounge_continue_text);
        // Before the lounge view is touched, the continue text offers to book.
        assertTrue(RunningApp.waitFor(() -> state.getText().toString().equals(details.getString(R.string.booking_lounge_book_now))));
        // Picks item 1 of the details' lounge view; after the events reload below, its text must
        // switch to booked out.
        LoungeBookingTest.item(details.findViewById(R.id.event_lounge_view), 1);
        // Reloading the events brings the booking's effect into the stored data that the details
        // screen reflects.
        APIClient.loadEvents(RunningApp.context(), null);
        assertTrue(RunningApp.waitFor(() -> state.getText().toString().equals(details.getString(R.string.booking_lounge_booked_out))));
    }

    @Test
    public void deepLinkToAnUnknownEventOnlyTellsSo() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://host.example/app/events/99"));
        link.setClass(RunningApp.context(), ActivityMain.class);
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class, link).setup();
        ActivityMain main = home.get();
        // The failed load reports asynchronously, so the test polls for any toast before reading
        // its text.
        assertTrue(RunningApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Das Event konnte nicht geladen werden."));
        // Drains every recorded start and requires that none is the details screen; an empty queue
        // ends the loop at once.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(ActivityEventDetails.class.getName()));
        }
        // Tears the activity down so it does not linger into later tests.
        home.pause().stop().destroy();
    }
}
