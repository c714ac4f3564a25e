/*
 * A Realm model of a carousel ad, filled from the back end by field name. Only the id, image and
 * link URL have getters here. Campaign, priority, active and the start and end dates are stored
 * for queries that select and order ads by those fields.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Ad of the carousel. It is shown while active is 1 and now lies between start and end; a higher
 * priority comes first.
 */
public class Ad extends RealmObject {

    /**
     * Id is the primary key, so storing an ad with the same id replaces the stored one.
     */
    @PrimaryKey
    private int id;
    private String campaign;
    private String image;
    private String url;
    private int priority;
    private int active;
    private Date start;
    private Date end;

    public Ad() {
    }

    public int getId() {
        return id;
    }

    /**
     * A bare path gets the media host prefix, a full URL is kept and null stays null.
     */
    public String getImage(Context c) {
        if (image != null && !image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://media.example/" + image;
        }
        return image;
    }

    public String getUrl() {
        return url;
    }
}
