/*
 * A Realm model of a cloakroom ticket. It is keyed by id and holds an expiry date, a nullable
 * ticket number and a nullable piece count. Both the number and the count are returned as boxed
 * Integers, so callers must handle null before unboxing.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Cloakroom ticket bought with npay, delivered under the user's "checkroom". The number may be
 * missing until one is given out.
 */
public class Checkroom extends RealmObject {

    @PrimaryKey
    private int id;
    @SerializedName("expires_at")
    private Date expiresAt;
    /**
     * The boxed Integer lets Realm store null for a number not given out yet, apart from 0.
     */
    @Nullable
    private Integer number;
    /**
     * This is nullable like number, so "no count sent" differs from zero pieces.
     */
    @Nullable
    private Integer pieces;

    public Checkroom() {
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    @Nullable
    public Integer getNumber() {
        return number;
    }

    @Nullable
    public Integer getPieces() {
        return pieces;
    }
}
