package de.dalreria.nachtwerk.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.dalreria.nachtwerk.database.LoungeBooking;

import java.lang.reflect.Type;

public class DeserializerResponseQrCodeScan implements JsonDeserializer<ResponseQRCodeScan> {

    // Deserialize a ResponseQrCodeScan - we set the ticketData for the type "ticket" and the booking for the type "booking"
    @Override
    public ResponseQRCodeScan deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(!typeOfT.equals(ResponseQRCodeScan.class))
            return new Gson().fromJson(json, typeOfT);

        // create the deserializer for the data
        GsonBuilder builder = new GsonBuilder();
        // This date format applies only to the data payload; the outer response is parsed with a
        // plain Gson.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");

        // The type field picks how "data" is read: ticket gives ticketData, booking gives a
        // LoungeBooking.
        Gson gson = builder.create();

        // create the result
        ResponseQRCodeScan result = new Gson().fromJson(json, typeOfT);

        // set ticketData or booking
        if("ticket".equals(result.getType()))
            result.setTicketData(gson.fromJson(json.getAsJsonObject().get("data"), ResponseQRCodeScan.TicketData.class));
        else if("booking".equals(result.getType()))
            result.setBooking(gson.fromJson(json.getAsJsonObject().get("data"), LoungeBooking.class));

        // Any other type leaves both ticketData and booking unset.
        return result;
    }
}
