/*
 * A Realm model with no fields of its own, so every instance is alike. Realm still needs the
 * public no-argument constructor below.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;

/**
 * Entry coupon of an event ("entry_coupon"). Only its presence counts: with one, the entrance can
 * be paid with the coupon.
 */
public class EntryCoupon extends RealmObject {

    public EntryCoupon() {
    }
}
