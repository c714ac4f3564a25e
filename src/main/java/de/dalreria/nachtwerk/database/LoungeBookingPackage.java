/*
 * Stores one booked package line in Realm: the package id, name, unit price and amount.
 * LoungeBooking multiplies price by amount for its total and prints amount and name in its
 * summary.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoungeBookingPackage extends RealmObject {

    /**
     * The String primary key is kept apart from the numeric id, so one package id can appear in
     * several stored rows as long as this key differs.
     */
    @PrimaryKey
    private String bookingid_packageid;

    private int id;
    private String name;
    private double price;
    private int amount;

    public LoungeBookingPackage() {
    }

    public String getBookingid_packageid() {
        return bookingid_packageid;
    }

    public void setBookingid_packageid(String bookingid_packageid) {
        this.bookingid_packageid = bookingid_packageid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
