/*
 * EventTicket is a Realm-stored ticket type of an event, filled by Gson from the JSON keys in its
 * annotations. It has plain accessors and one conversion of the text price into a number.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EventTicket extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("available_amount")
    private int availableAmount;

    @SerializedName("tickets_per_user")
    private int ticketsPerUser;

    @SerializedName("price")
    private String price;

    @SerializedName("start")
    private Date start;

    @SerializedName("end")
    private Date end;

    @SerializedName("description")
    private String description;

    /**
     * The JSON key event carries the owning event's id as an int, not a nested object.
     */
    @SerializedName("event")
    private int eventId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAvailableAmount() {
        return availableAmount;
    }

    public int getTicketsPerUser() {
        return ticketsPerUser;
    }

    public String getPrice() {
        return price;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public int getEventId() {
        return eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvailableAmount(int availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setTicketsPerUser(int ticketsPerUser) {
        this.ticketsPerUser = ticketsPerUser;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Parses price with Float.parseFloat and widens the result to double. It returns -1.0 as a
     * marker when price is null or not a plain number: "12.50" gives 12.5, but "12,50" gives -1.0.
     * Because parsing goes through float, a value such as "12.3" comes back as about
     * 12.300000190734863 rather than exactly 12.3.
     */
    public double getPriceAsReal() {
        double real = -1.0;

        try {
            // A null price throws here and is caught in the same way as a format error.
            real = Float.parseFloat(price);
        } catch (Exception e) {
            // Unparsable price: keep -1.0
        }

        return real;
    }
}
