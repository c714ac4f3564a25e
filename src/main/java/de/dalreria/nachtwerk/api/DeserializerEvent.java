/*
 * Parses an Event with a plain Gson and copies the id of a nested location object into locationId.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.Event;

import java.lang.reflect.Type;

public class DeserializerEvent implements JsonDeserializer<Event> {

    // deserialize a event - we save the locationId
    @Override
    public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(!typeOfT.equals(Event.class))
            return new Gson().fromJson(json, typeOfT);

        // A new Gson without this adapter registered avoids calling back into this method.
        Event result = new Gson().fromJson(json, typeOfT);

        // A location that is not a JSON object, such as null or a bare number, leaves locationId
        // as parsed.
        if(json.getAsJsonObject().has("location") && json.getAsJsonObject().get("location").isJsonObject()) {
            if(json.getAsJsonObject().getAsJsonObject("location").has("id"))
                result.setLocationId(json.getAsJsonObject().getAsJsonObject("location").get("id").getAsInt());
        }

        return result;
    }
}
