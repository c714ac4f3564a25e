/*
 * Gives Realm accessor pairs for a ticket order. It holds a RealmList of linked Ticket objects,
 * one linked LoungeBookingUser and one linked Event. It also stores the payment method, order
 * number, purchase date and ticket count.
 */
package io.realm;

import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.LoungeBookingUser;
import de.dalreria.nachtwerk.database.Ticket;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_TicketOrderRealmProxyInterface {
    public int realmGet$id();
    public RealmList<Ticket> realmGet$tickets();
    public String realmGet$paymentMethod();
    public String realmGet$orderNumber();
    public Date realmGet$purchaseDate();
    /**
     * numTickets is stored on its own, and nothing here keeps it equal to the size of the tickets
     * list.
     */
    public int realmGet$numTickets();
    public LoungeBookingUser realmGet$user();
    public Event realmGet$event();
    public void realmSet$id(int value);
    public void realmSet$tickets(RealmList<Ticket> value);
    public void realmSet$paymentMethod(String value);
    public void realmSet$orderNumber(String value);
    public void realmSet$purchaseDate(Date value);
    public void realmSet$numTickets(int value);
    public void realmSet$user(LoungeBookingUser value);
    public void realmSet$event(Event value);
}
