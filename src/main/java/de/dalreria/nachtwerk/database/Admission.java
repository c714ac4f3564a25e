/*
 * A Realm model of an npay admission. Its expiry date is the only value with a getter. couponUsage
 * is stored as a nullable Boolean, so Realm keeps an absent value apart from false.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Entrance paid with npay, delivered under the user's "admission". It is valid until its expiry.
 */
public class Admission extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * This is read from "expires_at". getAdmissionExpiresAt returns it unchanged, and it may be
     * null if the key was missing.
     */
    @SerializedName("expires_at")
    private Date admissionExpiresAt;
    @SerializedName("coupon_usage")
    @Nullable
    private Boolean couponUsage;

    public Admission() {
    }

    public Date getAdmissionExpiresAt() {
        return admissionExpiresAt;
    }
}
