/*
 * Realm-stored ticket order holding its tickets, a copy of the ordering user and the event. Gson
 * maps method, order_number, date and ticket_count onto the fields, and setEvent lets the event be
 * replaced after parsing.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * An order of tickets for one event. Its keys follow LoungeBooking's ("method", "date");
 * DeserializerTicketOrder swaps the delivered event for the stored one.
 */
public class TicketOrder extends RealmObject {

    @PrimaryKey
    private int id;
    private RealmList<Ticket> tickets;
    @SerializedName("method")
    private String paymentMethod;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("date")
    private Date purchaseDate;
    /**
     * Read from ticket_count as delivered, not counted from the tickets list, so the two are not
     * tied together.
     */
    @SerializedName("ticket_count")
    private int numTickets;
    private LoungeBookingUser user;
    private Event event;

    public TicketOrder() {
    }

    public int getId() {
        return id;
    }

    public RealmList<Ticket> getTickets() {
        return tickets;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public int getNumTickets() {
        return numTickets;
    }

    public LoungeBookingUser getUser() {
        return user;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * On an order already managed by Realm this must run inside a write transaction.
     */
    public void setEvent(Event event) {
        this.event = event;
    }
}
