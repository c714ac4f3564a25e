/*
 * Realm-stored post of the social feed with read-only getters; Gson fills it from JSON, taking the
 * snake_case keys created_at, from_picture_url and picture_url into camelCase fields.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Post of the club's social feed; origin is "facebook" or "instagram".
 */
public class NewsSocial extends RealmObject {

    @PrimaryKey
    private int id;
    @SerializedName("created_at")
    private Date createdAt;
    /**
     * Kept as the raw string; nothing here checks it against the two known origins, so any other
     * value passes through unchanged.
     */
    private String origin;
    @SerializedName("from_picture_url")
    private String fromPictureUrl;
    private String content;
    private String authorname;
    @SerializedName("picture_url")
    private String pictureUrl;
    /**
     * Returned as delivered; unlike the image getters of the other models, no host prefix is added
     * to this or to either picture URL.
     */
    private String permalink;

    public NewsSocial() {
    }

    public int getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getOrigin() {
        return origin;
    }

    public String getFromPictureUrl() {
        return fromPictureUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPermalink() {
        return permalink;
    }
}
