/*
 * Realm-stored inbox push message; Gson maps sent_at into a Date, and getFormattedStartDate
 * renders it with a formatter the caller supplies.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Push message of the user's inbox.
 */
public class NewsMessages extends RealmObject {

    @PrimaryKey
    private int id;
    private String message;
    @SerializedName("sent_at")
    private Date sentAt;

    public NewsMessages() {
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null send time yields an empty string rather than a formatter error.
     */
    public String getFormattedStartDate(SimpleDateFormat formatter) {
        // The caller owns the formatter, so its pattern and locale decide the text.
        if (sentAt == null) {
            return "";
        }
        return formatter.format(sentAt);
    }
}
