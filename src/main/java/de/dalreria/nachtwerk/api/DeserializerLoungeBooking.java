/*
 * Parses a LoungeBooking with a plain Gson and gives each of its packages a combined key made from
 * the booking id and the package id.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.LoungeBookingPackage;

import java.lang.reflect.Type;

public class DeserializerLoungeBooking implements JsonDeserializer<LoungeBooking> {

    // deserialize a loungeBooking - we set the bookingid_packageid values of its packages
    @Override
    public LoungeBooking deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(!typeOfT.equals(LoungeBooking.class))
            return new Gson().fromJson(json, typeOfT);

        LoungeBooking result = new Gson().fromJson(json, typeOfT);

        // A booking without packages is returned as parsed, and null entries in the list are
        // skipped.
        if (result.getPackages() != null) {
            for(int i = 0; i < result.getPackages().size(); i++) {
                LoungeBookingPackage bookingPackage = result.getPackages().get(i);
                if(bookingPackage != null) {
                    // For booking 12 and package 5 the key is 12_5, so the same package in
                    // different bookings gets distinct keys.
                    bookingPackage.setBookingid_packageid(result.getId() + "_" + bookingPackage.getId());
                }
            }
        }

        return result;
    }
}
