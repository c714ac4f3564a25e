/*
 * End-to-end test of the home tab for a signed-up user. It waits until the tab shows the profile
 * name, the events title, "starts in" rows and the running-event box. It then empties the local
 * events, simulates a pull-to-refresh and waits for the rows to come back.
 */
package de.dalreria.nachtwerk.basicclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.ScreenText;
import de.dalreria.nachtwerk.database.Event;
import io.realm.Realm;

/** A logged-in user starts the app; the home tab shows the synced club; a pull syncs again. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void homeTabShowsUserCardAndNextEventsAndPullRefreshes() throws Exception {
        // Signing up first means ActivityMain starts with a logged-in user.
        app.signUp("nina@nachtwerk.example", "sternenhimmel");
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        FragmentBasicClub home = (FragmentBasicClub) activity.getSupportFragmentManager().findFragmentByTag("FragmentBasicClub");
        assertTrue(home.isVisible());
        View tab = home.getView();
        RecyclerView nextEvents = tab.findViewById(R.id.basic_club_events_recycler_view);
        String startsIn = activity.getString(R.string.generell_starts_in);
        // All four parts arrive asynchronously, so they are checked together inside waitFor
        // instead of one after the other.
        assertTrue(RunningApp.waitFor(() -> ScreenText.shows(tab, "Nina Nacht")
                && ScreenText.shows(tab, activity.getString(R.string.basic_club_events_title))
                && ScreenText.shows(nextEvents, startsIn)
                && tab.findViewById(R.id.basic_club_running_event_container).isShown()));
        assertEquals(3, nextEvents.getAdapter().getItemCount());

        // the local copy lost its events; a pull on the tab fetches them again
        Realm realm = Realm.getDefaultInstance();
        // Deleting inside a transaction lets the Realm change reach the list, which settle() then
        // draws without the rows.
        realm.executeTransaction(r -> r.delete(Event.class));
        RunningApp.settle();
        assertFalse(ScreenText.shows(nextEvents, startsIn));
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swiperefresh);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // registered listener is read by reflection and called the way a pull gesture would call
        // it.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner turning off and the rows reappearing together show that the refresh finished
        // and the events were fetched again.
        assertTrue(RunningApp.waitFor(() -> !swipe.isRefreshing() && ScreenText.shows(nextEvents, startsIn)));
        // Ends the activity before the rule's after() stops the server.
        controller.pause().stop().destroy();
    }
}
