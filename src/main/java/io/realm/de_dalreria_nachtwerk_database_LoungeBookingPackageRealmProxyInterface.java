/*
 * Gives Realm accessor pairs for a package line inside a booking: an int id, a bookingid_packageid
 * string, a name, a double price and an int amount.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$bookingid_packageid();
    public String realmGet$name();
    public double realmGet$price();
    public int realmGet$amount();
    public void realmSet$id(int value);
    public void realmSet$bookingid_packageid(String value);
    public void realmSet$name(String value);
    public void realmSet$price(double value);
    public void realmSet$amount(int value);
}
