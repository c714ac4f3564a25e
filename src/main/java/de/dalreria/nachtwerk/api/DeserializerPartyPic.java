/*
 * Parses a PartyPic with a plain Gson and copies the id of its nested location, if present, into
 * locationId.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.PartyPic;

import java.lang.reflect.Type;

public class DeserializerPartyPic implements JsonDeserializer<PartyPic> {

    // deserialize a partyPic - we save the locationId
    @Override
    public PartyPic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Requests for other types are parsed directly.
        if(!typeOfT.equals(PartyPic.class))
            return new Gson().fromJson(json, typeOfT);

        PartyPic result = new Gson().fromJson(json, typeOfT);

        if(json.getAsJsonObject().has("location")) {
            // Only a JSON null location is skipped here; any other value is read as an object, and
            // an object without id leaves locationId as parsed.
            if(!json.getAsJsonObject().get("location").isJsonNull()) {
                if(json.getAsJsonObject().getAsJsonObject("location").has("id"))
                    result.setLocationId(json.getAsJsonObject().getAsJsonObject("location").get("id").getAsInt());
            }
        }

        return result;
    }
}
