package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.TicketOrder;

import io.realm.Realm;

import java.lang.reflect.Type;

public class DeserializerTicketOrder implements JsonDeserializer<TicketOrder> {

    // deserialize a TicketOrder - we replace the event with a copy of the stored event from realm, if there is one
    @Override
    public TicketOrder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(!typeOfT.equals(TicketOrder.class))
            return new Gson().fromJson(json, typeOfT);

        // A plain Gson keeps this deserializer from being re-entered.
        TicketOrder result = new Gson().fromJson(json, typeOfT);

        if(result.getEvent() != null) {
            // get event of db
            Realm realm = Realm.getDefaultInstance();
            // Matched by the parsed event's id; with no stored match, the parsed event is kept.
            Event eventDb = realm.where(Event.class).equalTo("id", result.getEvent().getId()).findFirst();
            if(eventDb != null) {
                // copyFromRealm detaches the event, so it stays usable after the instance is
                // closed below.
                result.setEvent(realm.copyFromRealm(eventDb));
            }
            realm.close();
        }

        return result;
    }
}
