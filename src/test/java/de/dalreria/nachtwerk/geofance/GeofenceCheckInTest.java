/*
 * Checks the geofence path without involving Play services. The test builds the transition intent
 * itself, hands it to GeofenceBroadcastReceiver, then runs GeofenceTransitionsJobIntentService's
 * work on its own thread and waits for it to end. An enter transition must leave Realm without
 * events, while a dwell must load the events and add a check-in, seen after reloading the user's
 * info. Finally the stored club location is compared with the coordinates in the app's resources.
 */
package de.dalreria.nachtwerk.geofance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.location.Geofence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/**
 * Play services delivers a dwell transition to the geofence receiver's pending intent; the
 * service's work refreshes the events and checks the user in to the running one.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceCheckInTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void dwellAtTheClubChecksIn() throws Exception {
        app.signUp("gero@nachtwerk.example", "geheim123");
        // stopping before any start (no location permission) only removes: no fence is added
        GeofenceTransitionsJobIntentService.stopGeofancing(RunningApp.context());
        // Runs pending main-thread work from the stop call before the log is inspected.
        RunningApp.settle();
        // An empty log under the service's tag shows the stop produced no messages.
        assertTrue(ShadowLog.getLogsForTag("GeofenceTransitionsIS").isEmpty());
        Realm realm = Realm.getDefaultInstance();
        // Baseline: a new user has no check-ins and no events are stored yet.
        assertEquals(0, User.getUser(realm).getAmountCheckinsInt());
        assertTrue(realm.where(Event.class).findAll().isEmpty());

        // entering alone does nothing; staying (dwell) refreshes the events and checks in
        deliver(Geofence.GEOFENCE_TRANSITION_ENTER);
        assertTrue(realm.where(Event.class).findAll().isEmpty());
        deliver(Geofence.GEOFENCE_TRANSITION_DWELL);
        // deliver waits for the work thread to end, so the events are already stored here and no
        // polling is needed.
        assertEquals(4, realm.where(Event.class).findAll().size());
        // The check-in count is part of the user info, which must be reloaded before the dwell's
        // effect can be seen.
        APIClient.loadUserInfo(RunningApp.context());
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).getAmountCheckinsInt() == 1));

        // the fence stands where the served club is
        APIClient.loadLocations(RunningApp.context());
        assertTrue(RunningApp.waitFor(() -> realm.where(Location.class).findFirst() != null));
        Location club = realm.where(Location.class).findFirst();
        // The resource strings are parsed as floats and compared within 0.0001, so small rounding
        // in the stored coordinates still passes.
        assertEquals(club.getLatitude(), Float.parseFloat(RunningApp.context().getString(R.string.club_location_latitude)), 0.0001);
        assertEquals(club.getLongitude(), Float.parseFloat(RunningApp.context().getString(R.string.club_location_longitude)), 0.0001);
        realm.close();
    }

    /** What Play services sends to the receiver's pending intent (the extras GeofencingEvent.fromIntent reads), then the service's work. */
    private static void deliver(int transitionType) {
        Intent transition = new Intent(RunningApp.context(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transitionType);
        // onReceive is called directly, because nothing in the test dispatches the pending intent.
        new GeofenceBroadcastReceiver().onReceive(RunningApp.context(), transition);
        // A created service instance gives onHandleWork its context; the receiver's own job
        // scheduling is bypassed.
        GeofenceTransitionsJobIntentService service = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        // Runs on a separate thread so the work does not block the test thread.
        Thread work = new Thread(() -> service.onHandleWork(transition));   // JobIntentService works off the main thread
        work.start();
        // Polls until the thread has ended, so callers can assert on Realm right afterwards.
        assertTrue(RunningApp.waitFor(() -> !work.isAlive()));
    }
}
