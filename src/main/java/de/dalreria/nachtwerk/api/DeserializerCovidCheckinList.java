/*
 * Turns a JSON object keyed by event id into a CovidCheckinList, with one CovidCheckinEntry per
 * key holding that id and the parsed expires_at date. Entries that fail to parse are logged and
 * dropped, and the rest are kept.
 */
package de.dalreria.nachtwerk.api;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.CovidCheckinEntry;
import de.dalreria.nachtwerk.database.CovidCheckinList;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DeserializerCovidCheckinList implements JsonDeserializer {

    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final CovidCheckinList list = new CovidCheckinList();
        // Starts from an empty RealmList, so input with no valid keys yields a list with no
        // entries.
        list.setEntries(new RealmList<>());
        final JsonObject object = json.getAsJsonObject();
        // The pattern's XXX parses ISO offsets such as +02:00 or Z.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        for(Map.Entry<String, JsonElement> entry : object.entrySet()) {
            try {
                // A non-numeric key such as "abc" throws here and only that entry is skipped; key
                // "42" gives an entry with id 42.
                final int eventId = Integer.parseInt(entry.getKey());
                final Date expiresAt = sdf.parse(entry.getValue().getAsJsonObject().get("expires_at").getAsString());
                CovidCheckinEntry checkinEntry = new CovidCheckinEntry();
                checkinEntry.setId(eventId);
                checkinEntry.setExpiresAt(expiresAt);
                list.getEntries().add(checkinEntry);
            } catch (Exception ex) {
                Log.w("DBG", "Failed to deserialize a CovidCheckinEntry");
            }
        }
        return list;
    }
}
