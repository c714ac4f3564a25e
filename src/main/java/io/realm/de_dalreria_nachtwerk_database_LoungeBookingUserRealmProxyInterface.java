/*
 * Gives Realm accessor pairs for the user data attached to a booking or a ticket order: username,
 * first and last name, and a birthday Date.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxyInterface {
    public String realmGet$username();
    public String realmGet$firstname();
    public String realmGet$lastname();
    public Date realmGet$birthday();
    public void realmSet$username(String value);
    public void realmSet$firstname(String value);
    public void realmSet$lastname(String value);
    public void realmSet$birthday(Date value);
}
