/*
 * Gives Realm accessor pairs for a single ticket: int id; strings for code, QR code, name and
 * ticket number; an int redeemed value; and a cancel date and text.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_TicketRealmProxyInterface {
    public String realmGet$code();
    /**
     * price is a String, not a number, so it must be parsed before any arithmetic.
     */
    public String realmGet$price();
    public int realmGet$redeemed();
    public String realmGet$qrCode();
    public int realmGet$id();
    public String realmGet$name();
    public Date realmGet$canceledAt();
    public String realmGet$cancelationText();
    public String realmGet$ticketNumber();
    public void realmSet$code(String value);
    public void realmSet$price(String value);
    public void realmSet$redeemed(int value);
    public void realmSet$qrCode(String value);
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$canceledAt(Date value);
    public void realmSet$cancelationText(String value);
    public void realmSet$ticketNumber(String value);
}
