/*
 * Realm-stored movement of the npay wallet, carrying what a list row needs. getAmount hides a
 * missing amount, getImage resolves a remote picture and getDrawable picks a local picture from
 * the type, so a row can show one or the other; the date is formatted with the caller's formatter.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One movement of the npay wallet. A negative amount is a debit. type names the kind of movement
 * (topup, transfer, admission, checkroom, payout) and is also shown as it is.
 */
public class Payments extends RealmObject {

    @PrimaryKey
    private int id;
    private String type;
    private Date date;
    /**
     * Boxed so that a missing JSON amount stays null instead of becoming 0; getAmount maps that
     * null to 0.0.
     */
    private Double amount;
    @SerializedName("usage_description")
    private String usageDescription;
    private String image;

    public Payments() {
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * A missing amount reads as 0.0, so callers can compare without unboxing null.
     */
    public Double getAmount() {
        // E.g. -12.5 comes back as -12.5, a debit, and null comes back as 0.0, which is neither
        // debit nor credit.
        return (amount == null) ? 0.0d : amount;
    }

    public String getUsageDescription() {
        return usageDescription;
    }

    /**
     * A bare path gets the media host prefix, a full URL is kept; null or empty stays as it is, and
     * the caller then falls back to getDrawable.
     */
    public String getImage(Context c) {
        // Unlike PartyPic and LoungePackage, an empty string is returned as it is rather than as a
        // bare prefix, so the caller can test for it and use getDrawable.
        if (image != null && !image.isEmpty() && !image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://media.example/" + image;
        }
        return image;
    }

    /**
     * The local picture of the movement's type, matched ignoring case; 0 for any other type.
     */
    public int getDrawable() {
        if (type == null) {
            return 0;
        }
        // Lower-casing first lets e.g. "TopUp" or "TOPUP" match the "topup" case.
        switch (type.toLowerCase()) {
            case "topup":
                return R.drawable.const_npay_logo;
            case "transfer":
                return R.drawable.transfer;
            case "admission":
                return R.drawable.const_admission;
            case "checkroom":
                return R.drawable.const_checkroom;
            case "payout":
                return R.drawable.const_payout_background;
            // Android resource ids are never 0, so 0 tells the caller there is no local picture
            // for this type.
            default:
                return 0;
        }
    }

    /**
     * A null date yields an empty string rather than a formatter error.
     */
    public String getFormattedStartDate(SimpleDateFormat formatter) {
        if (date == null) {
            return "";
        }
        return formatter.format(date);
    }
}
