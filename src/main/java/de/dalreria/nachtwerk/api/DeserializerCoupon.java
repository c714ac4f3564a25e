/*
 * For Coupon, parses with a plain Gson and copies the nested location.id into locationId; any
 * other type gets a plain Gson parse.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.Coupon;

import java.lang.reflect.Type;

public class DeserializerCoupon implements JsonDeserializer {

    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if(typeOfT.equals(Coupon.class)) {
            // A fresh Gson has no custom adapters, so this call does not recurse into this
            // deserializer.
            final Coupon coupon = new Gson().fromJson(json, typeOfT);
            // Example: location {id: 12} gives locationId 12; if either key is absent, locationId
            // is left as parsed.
            if(json.getAsJsonObject().has("location") && json.getAsJsonObject().getAsJsonObject("location").has("id")) {
                coupon.setLocationId(json.getAsJsonObject().getAsJsonObject("location").get("id").getAsInt());
            }
            return coupon;
        }

        return new Gson().fromJson(json, typeOfT);
    }
}
