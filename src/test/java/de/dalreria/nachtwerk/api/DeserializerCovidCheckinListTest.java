/*
 * Checks that DeserializerCovidCheckinList turns a JSON object keyed by event id into list
 * entries. An entry is left out when its key is not a number or its expires_at cannot be parsed.
 */
package de.dalreria.nachtwerk.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.database.CovidCheckinList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeserializerCovidCheckinListTest {

    @Test
    public void eachEventKeyBecomesAnEntryAndBadOnesAreSkipped() {
        Gson gson = new GsonBuilder().registerTypeAdapter(CovidCheckinList.class, new DeserializerCovidCheckinList()).create();
        CovidCheckinList list = gson.fromJson("{\"12\":{\"expires_at\":\"2020-05-01T22:00:00+02:00\"},"
                + "\"x\":{\"expires_at\":\"2020-05-01T22:00:00+02:00\"},\"13\":{\"expires_at\":\"gestern\"},"
                + "\"14\":{\"expires_at\":\"2020-05-02T01:00:00Z\"}}", CovidCheckinList.class);

        // Of four keys, "x" has no numeric id and "13" has an unreadable expiry, so 12 and 14
        // remain, in the order of the document.
        assertEquals(2, list.getEntries().size());
        assertEquals(12, list.getEntries().get(0).getId());
        assertEquals(14, list.getEntries().get(1).getId());
    }
}
