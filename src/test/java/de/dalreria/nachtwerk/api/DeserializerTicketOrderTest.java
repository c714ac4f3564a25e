/*
 * Checks that DeserializerTicketOrder swaps the delivered nested event for the Event already
 * stored with the same id. When no event with that id is stored, the delivered one is kept.
 */
package de.dalreria.nachtwerk.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.TestRealms;
import de.dalreria.nachtwerk.database.TicketOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeserializerTicketOrderTest {

    @Before
    public void setUp() {
        TestRealms.freshDefault();
    }

    @Test
    public void theStoredEventReplacesTheDeliveredOne() {
        // Stored through the plain Gson, so the row has a ticket count that the order's nested
        // event lacks.
        TestRealms.save(TestRealms.gson().fromJson("{\"id\":9,\"name\":\"Gespeichert\",\"ticket_count\":120}", Event.class));

        Gson gson = new GsonBuilder().registerTypeAdapter(TicketOrder.class, new DeserializerTicketOrder()).create();
        TicketOrder stored = gson.fromJson("{\"id\":1,\"method\":\"bar\",\"event\":{\"id\":9,\"name\":\"Kurz\"}}", TicketOrder.class);
        TicketOrder unknown = gson.fromJson("{\"id\":2,\"method\":\"bar\",\"event\":{\"id\":10,\"name\":\"Neu\"}}", TicketOrder.class);

        assertEquals("Gespeichert", stored.getEvent().getName());
        // The ticket count of 120 exists only in the stored row, so this shows the whole stored
        // event was used, not just its name.
        assertEquals(120, stored.getEvent().getTicketCount());
        // Event id 10 was never stored, so the delivered name stays.
        assertEquals("Neu", unknown.getEvent().getName());
    }
}
