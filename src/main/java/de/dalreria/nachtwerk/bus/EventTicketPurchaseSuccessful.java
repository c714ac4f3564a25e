/*
 * Marker class with an explicit empty constructor and no fields.
 */
package de.dalreria.nachtwerk.bus;

public class EventTicketPurchaseSuccessful {


    public EventTicketPurchaseSuccessful() {
    }
}
