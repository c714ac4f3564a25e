/*
 * Checks that DeserializerResponseQrCodeScan reads the "data" object by the value of "type". It
 * fills only the ticket data for a ticket and only the booking for a booking, leaving the other
 * null.
 */
package de.dalreria.nachtwerk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeserializerResponseQrCodeScanTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(ResponseQRCodeScan.class, new DeserializerResponseQrCodeScan()).create();

    @Test
    public void theTypeDecidesHowDataIsRead() {
        // A ticket reply: the nested order.event.name must also come through to the ticket data.
        ResponseQRCodeScan ticket = gson.fromJson("{\"success\":true,\"message\":\"ok\",\"type\":\"ticket\",\"data\":{\"name\":\"VIP\","
                + "\"redeemed\":1,\"redeemed_at\":\"2020-05-01 23:10:00\",\"order\":{\"event\":{\"name\":\"Opening\"}}}}", ResponseQRCodeScan.class);
        assertEquals("VIP", ticket.getTicketData().getName());
        assertEquals(1, ticket.getTicketData().getRedeemed());
        assertEquals("Opening", ticket.getTicketData().getOrder().getEvent().getName());
        assertNull(ticket.getBooking());

        // A booking reply carrying a booking number and a user with only a username.
        ResponseQRCodeScan booking = gson.fromJson("{\"success\":true,\"message\":\"ok\",\"type\":\"booking\",\"data\":{\"id\":12,"
                + "\"booking_number\":4711,\"redeemed\":0,\"arrive_time\":\"2020-05-01T22:00:00+02:00\",\"user\":{\"username\":\"max\"}}}", ResponseQRCodeScan.class);
        assertEquals(4711, booking.getBooking().getBookingNumber());
        // With only a username given, getDisplayName returns that username.
        assertEquals("max", booking.getBooking().getUser().getDisplayName());
        assertNull(booking.getTicketData());
    }
}
