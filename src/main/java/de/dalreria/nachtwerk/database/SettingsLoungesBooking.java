/*
 * Realm-stored booking limit of the lounge settings. getInstance reads it as a detached copy with
 * the same open, query, copy and close steps as Settings.getInstance, so callers get a plain
 * object that outlives the Realm.
 */
package de.dalreria.nachtwerk.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Booking rules of the lounge settings ("lounges" > "booking"): limit is the highest total, in
 * euros, that can be booked; pay holds the allowed payment kinds. One row, id 0.
 */
public class SettingsLoungesBooking extends RealmObject {

    @PrimaryKey
    private long id;
    private int limit;
    private SettingsLoungesBookingPay pay;

    public SettingsLoungesBooking() {
    }

    /**
     * A detached copy of the stored row, usable after its Realm is closed; before the first load a
     * default one (limit 0).
     */
    public static SettingsLoungesBooking getInstance() {
        Realm realm = Realm.getDefaultInstance();
        SettingsLoungesBooking booking = realm.where(SettingsLoungesBooking.class).findFirst();
        // The default object built before the first load has limit 0 and a null pay part.
        booking = (booking == null) ? new SettingsLoungesBooking() : realm.copyFromRealm(booking);
        realm.close();
        return booking;
    }

    public int getLimit() {
        return limit;
    }
}
