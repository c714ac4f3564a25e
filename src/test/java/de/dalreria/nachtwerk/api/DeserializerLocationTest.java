/*
 * Checks that DeserializerLocation fills fields the JSON lacks from the Location already stored
 * under the same id. The active flag is also taken over from that stored row.
 */
package de.dalreria.nachtwerk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.TestRealms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeserializerLocationTest {

    @Before
    public void setUp() {
        // A new, empty default Realm, so only the Location saved below can be found.
        TestRealms.freshDefault();
    }

    @Test
    public void missingValuesAndTheActiveFlagComeFromTheStoredLocation() {
        Location stored = new Location();
        stored.setId(3);
        stored.setName("Alt");
        stored.setCity("Köln");
        stored.setLatitude(50.9f);
        stored.setLongitude(6.9f);
        stored.setActive(true);
        TestRealms.save(stored);

        Gson gson = new GsonBuilder().registerTypeAdapter(Location.class, new DeserializerLocation()).create();
        // The JSON has no city and a latitude of 0; the assertions show that a 0 latitude counts
        // as missing, the same as an absent field.
        Location parsed = gson.fromJson("{\"id\":3,\"name\":\"Neu\",\"latitude\":0,\"longitude\":7.1}", Location.class);

        assertEquals("Neu", parsed.getName());
        assertEquals("Köln", parsed.getCity());
        // Stored 50.9 replaces the delivered 0, while the non-zero longitude 7.1 from the JSON
        // wins over the stored 6.9.
        assertEquals(50.9f, parsed.getLatitude(), 0f);
        assertEquals(7.1f, parsed.getLongitude(), 0f);
        assertTrue(parsed.isActive());
    }
}
