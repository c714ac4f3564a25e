/*
 * Gives Realm accessor pairs for a payment: int id, type, Date, amount, usage description and
 * image.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_PaymentsRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$type();
    public Date realmGet$date();
    /**
     * amount is a boxed Double, so it may be null, unlike the primitive double prices in the
     * lounge models.
     */
    public Double realmGet$amount();
    public String realmGet$usageDescription();
    public String realmGet$image();
    public void realmSet$id(int value);
    public void realmSet$type(String value);
    public void realmSet$date(Date value);
    public void realmSet$amount(Double value);
    public void realmSet$usageDescription(String value);
    public void realmSet$image(String value);
}
