/*
 * Gives Realm accessor pairs for a lounge booking. Besides its scalar fields, it links to one
 * Lounge, one LoungeBookingEvent and one LoungeBookingUser object, and it holds a RealmList of
 * LoungeBookingPackage objects. Code that reads a booking can therefore follow these references to
 * the related records.
 */
package io.realm;

import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBookingEvent;
import de.dalreria.nachtwerk.database.LoungeBookingPackage;
import de.dalreria.nachtwerk.database.LoungeBookingUser;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_LoungeBookingRealmProxyInterface {
    public int realmGet$id();
    public int realmGet$bookingNumber();
    public Date realmGet$date();
    public Lounge realmGet$lounge();
    public LoungeBookingEvent realmGet$event();
    public int realmGet$numPersons();
    public String realmGet$qrCode();
    public String realmGet$code();
    public LoungeBookingUser realmGet$user();
    public Date realmGet$arrivalTime();
    /**
     * redeemed is an int, not a boolean, and the interface sets no limit on the values it may
     * hold.
     */
    public int realmGet$redeemed();
    public Date realmGet$redeemedAt();
    public RealmList<LoungeBookingPackage> realmGet$packages();
    public String realmGet$paymentMethod();
    /**
     * canceledAt and cancelationText are two separate fields, and nothing here ties one to the
     * other.
     */
    public Date realmGet$canceledAt();
    public String realmGet$cancelationText();
    public void realmSet$id(int value);
    public void realmSet$bookingNumber(int value);
    public void realmSet$date(Date value);
    public void realmSet$lounge(Lounge value);
    public void realmSet$event(LoungeBookingEvent value);
    public void realmSet$numPersons(int value);
    public void realmSet$qrCode(String value);
    public void realmSet$code(String value);
    public void realmSet$user(LoungeBookingUser value);
    public void realmSet$arrivalTime(Date value);
    public void realmSet$redeemed(int value);
    public void realmSet$redeemedAt(Date value);
    public void realmSet$packages(RealmList<LoungeBookingPackage> value);
    public void realmSet$paymentMethod(String value);
    public void realmSet$canceledAt(Date value);
    public void realmSet$cancelationText(String value);
}
