/*
 * Gives Realm accessor pairs for lounge booking pay settings: a long id and two int fields, direct
 * and bar.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$direct();
    public int realmGet$bar();
    public void realmSet$id(long value);
    public void realmSet$direct(int value);
    public void realmSet$bar(int value);
}
