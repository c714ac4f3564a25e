/*
 * Gives Realm accessor pairs for lounge settings: a long id and one linked SettingsLoungesBooking
 * object.
 */
package io.realm;

import de.dalreria.nachtwerk.database.SettingsLoungesBooking;

public interface de_dalreria_nachtwerk_database_SettingsLoungesRealmProxyInterface {
    public long realmGet$id();
    public SettingsLoungesBooking realmGet$booking();
    public void realmSet$id(long value);
    public void realmSet$booking(SettingsLoungesBooking value);
}
