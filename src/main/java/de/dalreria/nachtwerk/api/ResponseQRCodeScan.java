/*
 * Gson reads the QR scan reply in two steps. The success, message and type fields are mapped
 * directly. The "data" payload goes into one of two transient slots through the setters, chosen by
 * type. TicketData, Order and Event form the chain a ticket scan is read into: the ticket holds
 * its order, and the order holds its event. Check getType before reading getTicketData or
 * getBooking, because the slot that was not filled stays null.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import de.dalreria.nachtwerk.database.LoungeBooking;

/**
 * Answer of the staff QR scan. "type" tells what "data" holds; DeserializerResponseQrCodeScan
 * reads it into ticketData ("ticket") or booking ("booking").
 */
public class ResponseQRCodeScan {

    @SerializedName("success")
    boolean success;
    @SerializedName("message")
    String message;
    @SerializedName("type")
    String type;

    /**
     * These are transient, so Gson's field mapping leaves them alone and they stay null until a
     * setter fills them.
     */
    transient TicketData ticketData;
    transient LoungeBooking booking;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public TicketData getTicketData() {
        return ticketData;
    }

    public void setTicketData(TicketData ticketData) {
        this.ticketData = ticketData;
    }

    public LoungeBooking getBooking() {
        return booking;
    }

    public void setBooking(LoungeBooking booking) {
        this.booking = booking;
    }

    /**
     * A scanned ticket: its name, whether it was redeemed (0 = not yet) and when, and the order
     * with its event.
     */
    public static class TicketData {
        @SerializedName("name")
        String name;
        @SerializedName("redeemed")
        int redeemed;
        @SerializedName("redeemed_at")
        Date redeemedAt;
        @SerializedName("order")
        Order order;

        public String getName() {
            return name;
        }

        /**
         * This is a raw int, not a boolean, so test it against 0 as the class comment describes.
         */
        public int getRedeemed() {
            return redeemed;
        }

        public Date getRedeemedAt() {
            return redeemedAt;
        }

        public Order getOrder() {
            return order;
        }
    }

    /**
     * Only the order's event is mapped here. Any other keys of the order are ignored.
     */
    public static class Order {
        @SerializedName("event")
        Event event;

        public Event getEvent() {
            return event;
        }
    }

    /**
     * This is a small event summary nested in a scanned ticket. It is separate from the stored
     * database Event, and imagePath is returned as sent.
     */
    public static class Event {
        @SerializedName("name")
        String name;
        @SerializedName("start_date")
        Date startDate;
        @SerializedName("image_path")
        String imagePath;

        public String getName() {
            return name;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
