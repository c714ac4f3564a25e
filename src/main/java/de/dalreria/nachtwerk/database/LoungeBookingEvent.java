/*
 * Stores in Realm the event that a lounge booking refers to: its id, name, start and end times
 * from snake_case JSON keys, and an image path. getImage expands a relative path into a full URL
 * under the media base.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class LoungeBookingEvent extends RealmObject {

    @PrimaryKey
    private int id;

    @SerializedName("image")
    private String image;

    private String name;

    @SerializedName(value = "start_time")
    private Date startTime;

    @SerializedName(value = "end_time")
    private Date endTime;

    public LoungeBookingEvent() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getImage(Context c) {
        if (image!=null) {
            if ((!image.startsWith("http://") && !image.startsWith("https://"))) {
                return "https://media.example/" + image;
            }
            return image;
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
