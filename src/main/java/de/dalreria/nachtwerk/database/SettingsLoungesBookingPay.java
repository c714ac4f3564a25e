/*
 * Realm-stored payment switches for lounge bookings. getInstance returns a detached copy of the
 * row, or null when nothing is stored, unlike Settings and SettingsLoungesBooking, which fall back
 * to a new default object.
 */
package de.dalreria.nachtwerk.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import javax.annotation.Nullable;

/**
 * Payment kinds allowed for lounge bookings ("lounges" > "booking" > "pay"): bar (cash at the
 * club) and direct (paid online), each 1 or 0. One row, id 0.
 */
public class SettingsLoungesBookingPay extends RealmObject {

    @PrimaryKey
    private long id;
    private int direct;
    private int bar;

    public SettingsLoungesBookingPay() {
    }

    /**
     * A detached copy of the stored row, usable after its Realm is closed; null before the first
     * load.
     */
    @Nullable
    public static SettingsLoungesBookingPay getInstance() {
        Realm realm = Realm.getDefaultInstance();
        SettingsLoungesBookingPay pay = realm.where(SettingsLoungesBookingPay.class).findFirst();
        // No default object is built here, so callers must check the result for null.
        if (pay != null) {
            pay = realm.copyFromRealm(pay);
        }
        realm.close();
        return pay;
    }

    /**
     * Raw 0 or 1 value with no boolean getter; callers compare it themselves.
     */
    public int getDirect() {
        return direct;
    }

    public int getBar() {
        return bar;
    }
}
