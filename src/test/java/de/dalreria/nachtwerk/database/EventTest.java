/*
 * Tests Event's queries and its deserializer against a fresh default Realm. Events are built with
 * times counted in minutes from now, so the running and upcoming windows can be checked at any
 * time of day.
 */
package de.dalreria.nachtwerk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.api.DeserializerEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Before
    public void setUp() {
        TestRealms.freshDefault();
    }

    /**
     * Builds an Event through plain Gson with start and end given in minutes from now, e.g.
     * event(3, -60, 240) started an hour ago.
     */
    private static Event event(int id, long startMinutes, long endMinutes) {
        return TestRealms.gson().fromJson("{\"id\":" + id + ",\"name\":\"E" + id + "\",\"start_time\":\"" + TestRealms.iso(startMinutes)
                + "\",\"end_time\":\"" + TestRealms.iso(endMinutes) + "\"}", Event.class);
    }

    @Test
    public void runningOrUpcomingPicksTheEarliestRunningOrSoonStartingEventElseNull() {
        // Event 1 has ended, 2 starts in 20 minutes, 3 has run for an hour and 4 starts in two
        // hours; 3 is chosen because it starts earliest among the running and soon-starting ones.
        TestRealms.save(event(1, -300, -60), event(2, 20, 300), event(3, -60, 240), event(4, 120, 400));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(Integer.valueOf(3), Event.getRunningOrUpcommingEvent(realm).getId());
        realm.close();

        TestRealms.freshDefault();
        TestRealms.save(event(1, -300, -60), event(4, 45, 400));
        realm = Realm.getDefaultInstance();
        // Event 1 has ended and 4 starts in 45 minutes, which is outside the window that includes
        // a start in 20, so the result is null.
        assertNull(Event.getRunningOrUpcommingEvent(realm));
        realm.close();
    }

    @Test
    public void nextEventsLeaveOutTheHalfHourWindowAndKeepFiveEarliestFirst() {
        // Events 1 (running) and 2 (starting in 20 minutes) fall into the window and are left out.
        // The rest start at 100, 200, 300, 400, 500 and 600 minutes; the 600-minute event 10 falls
        // off after five.
        TestRealms.save(event(1, -60, 240), event(2, 20, 300), event(10, 600, 700), event(11, 100, 200), event(12, 500, 600),
                event(13, 300, 400), event(14, 200, 300), event(15, 400, 500));
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Event> next = Event.getNextEvents(realm, false);
        assertEquals(5, next.size());
        int[] expected = {11, 14, 13, 15, 12};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(Integer.valueOf(expected[i]), next.get(i).getId());
        }
        realm.close();
    }

    @Test
    public void aNullLocationLeavesTheLocationIdUnset() {
        Event event = new GsonBuilder().registerTypeAdapter(Event.class, new DeserializerEvent()).create()
                .fromJson("{\"id\":5,\"location\":null}", Event.class);
        // A JSON null location gives the location id -1.
        assertEquals(-1, event.getLocationId());
    }
}
