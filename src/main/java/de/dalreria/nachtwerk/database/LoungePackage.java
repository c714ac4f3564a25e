/*
 * Realm-stored bookable package of one lounge, mapped from JSON by Gson, holding its unit price, a
 * priority used for sorting and an image path that getImage turns into a URL.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Bookable package of a lounge (e.g. a bottle). The price of one unit includes VAT; Lounge sorts
 * its packages by priority.
 */
public class LoungePackage extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * The JSON key "lounge" carries the owning lounge's id as a plain number, not a nested object.
     */
    @SerializedName("lounge")
    private int loungeId;
    private String name;
    private String description;
    private double price;
    private String image;
    /**
     * Has no getter here; it is only reached by its field name, e.g. in a Realm sort.
     */
    private int priority;

    public LoungePackage() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Same rule as Lounge.getImage: a bare path gets the media host prefix, a full URL is kept and
     * null stays null.
     */
    public String getImage(Context c) {
        // E.g. "p/1.png" gets the media host prefix; an empty string also gets the prefix, since
        // only null is left untouched.
        if (image != null && !image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://media.example/" + image;
        }
        return image;
    }
}
