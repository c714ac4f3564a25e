/*
 * Realm-stored party picture album with name, cover image, date and a location id. Its id is the
 * key under which ActivityGallery looks the album up and filters GalleryImage rows by galleryId,
 * while getImage and getFormattedDate turn the raw fields into display values.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Party picture album (a gallery) with its cover image; its photos are GalleryImages.
 */
public class PartyPic extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private String image;
    private Date date;
    private int locationId;

    /**
     * -1 stands for no location until setLocationId is called.
     */
    public PartyPic() {
        locationId = -1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Same host as GalleryImage: a bare path gets the media host prefix, a full URL is kept and
     * null stays null.
     */
    public String getImage(Context context) {
        // E.g. "a/7.jpg" becomes the media host prefix followed by "a/7.jpg"; an empty string gets
        // only the prefix.
        if (image != null && !image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://media.nightclub.example/" + image;
        }
        return image;
    }

    /**
     * A null date yields an empty string rather than a formatter error.
     */
    public String getFormattedDate(SimpleDateFormat formatter) {
        if (date == null) {
            return "";
        }
        return formatter.format(date);
    }

    /**
     * Callers must treat -1 as no location, as set by the constructor.
     */
    public int getLocationId() {
        return locationId;
    }

    /**
     * On an object already managed by Realm this must run inside a write transaction.
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }
}
