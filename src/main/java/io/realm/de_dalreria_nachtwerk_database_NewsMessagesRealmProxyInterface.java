/*
 * Gives Realm accessor pairs for a news message: int id, message text and a sentAt Date.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_NewsMessagesRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$message();
    public Date realmGet$sentAt();
    public void realmSet$id(int value);
    public void realmSet$message(String value);
    public void realmSet$sentAt(Date value);
}
