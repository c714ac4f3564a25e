/*
 * A Realm model of the covid form entry for one event. It is keyed by the event id and carries an
 * expiry date. It has only setters beyond getId, and it is built and stored as part of a
 * CovidCheckinList.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Covid form entry of the user for one event: id is the event's id, and the entry holds until
 * expiresAt.
 */
public class CovidCheckinEntry extends RealmObject {

    /**
     * Id is the event's id and the primary key, so a second entry for the same event replaces the
     * first.
     */
    @PrimaryKey
    private int id;
    /**
     * The expiry is only written here. Nothing in this class reads it back.
     */
    private Date expiresAt;

    public CovidCheckinEntry() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }
}
