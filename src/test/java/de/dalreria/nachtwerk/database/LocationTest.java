/*
 * Checks that Location.setActiveLocation makes the given location active and clears the flag on
 * the one that was active before.
 */
package de.dalreria.nachtwerk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() {
        TestRealms.freshDefault();
    }

    @Test
    public void settingAnotherLocationActiveClearsTheOldOne() {
        Location first = new Location();
        first.setId(1);
        first.setActive(true);
        Location second = new Location();
        second.setId(2);
        TestRealms.save(first, second);

        Realm realm = Realm.getDefaultInstance();
        Location.setActiveLocation(realm, Location.getLocationForId(realm, 2));
        assertEquals(2, Location.getActiveLocation(realm).getId());
        // Location 1 was saved as active; after the switch only location 2 is active.
        assertFalse(Location.getLocationForId(realm, 1).isActive());
        realm.close();
    }
}
