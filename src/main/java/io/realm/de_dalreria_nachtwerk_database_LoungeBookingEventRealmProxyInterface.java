/*
 * Gives Realm read and write accessors for a booking event: an int id, name and image strings, and
 * start and end times held as java.util.Date.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$image();
    public Date realmGet$startTime();
    public Date realmGet$endTime();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$image(String value);
    public void realmSet$startTime(Date value);
    public void realmSet$endTime(Date value);
}
