/*
 * Gives Realm accessor pairs for a party picture: int id, name and image strings, a Date, and a
 * locationId stored as a plain int rather than a Location link.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_PartyPicRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$image();
    public Date realmGet$date();
    public int realmGet$locationId();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$image(String value);
    public void realmSet$date(Date value);
    public void realmSet$locationId(int value);
}
