/*
 * A plain Gson model of a gallery comment with its id, text, creation date and author.
 * getDateString formats the date for display, and nothing here touches Realm.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Comment on a gallery image. It is only shown, never stored in Realm.
 */
public class GalleryComment {

    private int id;
    private String text;
    @SerializedName("created_at")
    private Date date;
    /**
     * The author is read from the nested "user" object, and getGalleryCommentUser returns it as
     * received.
     */
    @SerializedName("user")
    private GalleryCommentUser galleryCommentUser;

    public GalleryComment() {
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * Formatted like the push messages, e.g. "05. Mai 2020 - 22:15"; a null date yields "".
     */
    public String getDateString() {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared. The
        // month name in "MMM" follows the device's default locale.
        return new SimpleDateFormat("dd. MMM yyyy - HH:mm").format(date);
    }

    public GalleryCommentUser getGalleryCommentUser() {
        return galleryCommentUser;
    }
}
