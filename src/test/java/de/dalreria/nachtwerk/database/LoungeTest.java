/*
 * Checks Lounge parsing: packages come out in ascending priority, and a JSON null location leaves
 * the location id at -1.
 */
package de.dalreria.nachtwerk.database;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.api.DeserializerLounge;

import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoungeTest {

    @Test
    public void packagesComeSortedByPriority() {
        // The plain Gson registers no adapter, so the order comes from Lounge itself. Priorities
        // 3, 1 and 2 for ids 7, 8 and 9 give the order 8, 9, 7.
        Lounge lounge = TestRealms.gson().fromJson("{\"id\":1,\"packages\":[{\"id\":7,\"priority\":3},{\"id\":8,\"priority\":1},"
                + "{\"id\":9,\"priority\":2}]}", Lounge.class);
        RealmList<LoungePackage> packages = lounge.getPackages();
        assertEquals(8, packages.get(0).getId());
        assertEquals(9, packages.get(1).getId());
        assertEquals(7, packages.get(2).getId());
    }

    @Test
    public void aNullLocationLeavesTheLocationIdUnset() {
        Lounge lounge = new GsonBuilder().registerTypeAdapter(Lounge.class, new DeserializerLounge()).create()
                .fromJson("{\"id\":1,\"location\":null}", Lounge.class);
        // -1 marks that the lounge has no location.
        assertEquals(-1, lounge.getLocationId());
    }
}
