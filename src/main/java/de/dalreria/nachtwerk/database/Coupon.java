/*
 * A Realm model of a location's coupon. It holds the display data and turns the price text into a
 * plain decimal string for payment use. redeemCoupon is the only writer: it opens its own Realm
 * instance and sets redeem to 1 in a background transaction, then closes that instance. locationId
 * starts at -1 and is set after construction, because the back end does not send it under this
 * name.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Coupon of a location. redeem and payExclusive hold 0 or 1; the price is the display text, such
 * as "5,00€" ("0,00€" for a free one).
 */
public class Coupon extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * This has no SerializedName, and the constructor gives it a default, so it is set through
     * setLocationId.
     */
    private int locationId;
    private String type;
    private String image;
    private String name;
    private Date begin;
    private Date end;
    private String description;
    private String price;
    @SerializedName("pay_exclusive")
    private int payExclusive;
    /**
     * This is an int flag: 0 means open, and redeemCoupon sets 1.
     */
    private int redeem;
    private int priority;

    /**
     * -1 stands for no location until setLocationId is called.
     */
    public Coupon() {
        // Realm and Gson both build instances through this constructor, so every new coupon starts
        // at -1.
        locationId = -1;
    }

    public int getId() {
        return id;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * A bare path gets the media host prefix, a full URL is kept and null stays null.
     */
    public String getImage(Context c) {
        // An image such as "c/1.png" gains the prefix, while a full URL and null are returned
        // unchanged. The Context argument is not used.
        if (image != null && !image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://media.example/" + image;
        }
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The price text as a plain decimal: "5,00€" gives "5.00" and "1.250,50 €" gives "1250.50".
     * A missing price or one without digits gives "0".
     */
    public String getPriceDecimal() {
        // Everything but digits, dots and commas is removed first. "5,00€" becomes "5,00", and
        // "1.250,50 €" becomes "1.250,50".
        String decimal = (price == null) ? "" : price.replaceAll("[^\\d.,]", "");
        if (decimal.contains(",")) {
            // A comma marks the decimal part, so dots are dropped as thousands separators first.
            // "1.250,50" becomes "1250,50" and then "1250.50". Text without a comma, such as
            // "5.00", is kept as it is.
            decimal = decimal.replace(".", "").replace(",", ".");
        }
        // An empty result comes from null or from text with no digits, dots or commas, such as
        // "free". It gives "0".
        return decimal.isEmpty() ? "0" : decimal;
    }

    public int getPayExclusive() {
        return payExclusive;
    }

    public int getRedeem() {
        return redeem;
    }

    /**
     * Marks the stored coupon as redeemed in a background transaction. An id that is not stored
     * changes nothing.
     */
    public static void redeemCoupon(final int couponId) {
        // This instance only schedules the transaction. The async transaction runs on its own
        // background Realm.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The query runs inside the transaction's background Realm, so the write applies
                // to the stored row.
                Coupon coupon = realm.where(Coupon.class).equalTo("id", couponId).findFirst();
                if (coupon != null) {
                    // Writing the field directly is allowed here, because the object is managed
                    // inside a write transaction.
                    coupon.redeem = 1;
                }
            }
        });
        realm.close();
    }
}
