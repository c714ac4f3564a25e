/*
 * Parses a Location from JSON and completes it with the copy stored in the default Realm under the
 * same id. Each field the JSON left null, or zero for coordinates, is taken from the stored one,
 * and the active flag always comes from storage. Without a stored match the parsed object is
 * returned unchanged.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.Location;

import io.realm.Realm;

import java.lang.reflect.Type;

public class DeserializerLocation implements JsonDeserializer<Location> {

    // deserialize a location - missing values are filled in from the location stored in realm
    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if(!typeOfT.equals(Location.class))
            return new Gson().fromJson(json, typeOfT);

        Location result = new Gson().fromJson(json, typeOfT);

        // get location of db
        Realm realm = Realm.getDefaultInstance();
        // The Realm must stay open until all fields are copied, since the stored object is read
        // through it.
        Location locationDb = realm.where(Location.class).equalTo("id", result.getId()).findFirst();
        if(locationDb != null) {
            if(result.getName() == null)
                result.setName(locationDb.getName());
            if(result.getStreet() == null)
                result.setStreet(locationDb.getStreet());
            if(result.getZip() == null)
                result.setZip(locationDb.getZip());
            if(result.getCity() == null)
                result.setCity(locationDb.getCity());
            if(result.getCountry() == null)
                result.setCountry(locationDb.getCountry());
            if(result.getImage() == null)
                result.setImage(locationDb.getImage());
            // Zero counts as missing, so a coordinate of exactly 0 is also replaced by the stored
            // value.
            if(result.getLongitude() == 0)
                result.setLongitude(locationDb.getLongitude());
            if(result.getLatitude() == 0)
                result.setLatitude(locationDb.getLatitude());
            if(result.getWebsite() == null)
                result.setWebsite(locationDb.getWebsite());

            // Unlike the other fields, active is overwritten even if the JSON set it.
            result.setActive(locationDb.isActive());
        }

        realm.close();

        return result;
    }
}
