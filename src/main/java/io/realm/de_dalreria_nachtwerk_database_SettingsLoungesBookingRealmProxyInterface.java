/*
 * Gives Realm accessor pairs for lounge booking settings: a long id, an int limit and one linked
 * SettingsLoungesBookingPay object.
 */
package io.realm;

import de.dalreria.nachtwerk.database.SettingsLoungesBookingPay;

public interface de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$limit();
    public SettingsLoungesBookingPay realmGet$pay();
    public void realmSet$id(long value);
    public void realmSet$limit(int value);
    public void realmSet$pay(SettingsLoungesBookingPay value);
}
