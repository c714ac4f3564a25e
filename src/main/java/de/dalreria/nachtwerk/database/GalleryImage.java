/*
 * GalleryImage is a Realm-stored gallery picture filled by Gson that builds full and thumbnail
 * addresses from a relative path and keeps local like and comment counters. Each of the two static
 * helpers opens the default Realm, changes the matching record in an asynchronous transaction and
 * closes its instance. toogleLiked can also report the like to the server through APIClient. The
 * local counters change without waiting for any server reply.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.api.APIClient;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GalleryImage extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    /**
     * The JSON key path fills this field, which may be relative or a full http or https address.
     */
    @SerializedName("path")
    private String image;
    private String description;
    private int position;
    @SerializedName("gallery")
    private int galleryId;
    @SerializedName("likes_count")
    private int likesCount;
    @SerializedName("comments_count")
    private int commentsCount;
    /**
     * A like flag stored as an int. toogleLiked treats 0 as not liked and any other value as
     * liked.
     */
    private int liked;

    public GalleryImage() {
        position = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the same prefixing rule as Event.getImage: relative paths get the fixed media host,
     * while absolute addresses and null are returned as they are. The context is not read.
     */
    public String getImage(Context context) {
        if(image != null && (!image.startsWith("http://") && !image.startsWith("https://"))) {
            return "https://media.nightclub.example/" + image;
        }else {
            return image;
        }
    }

    public String getThumbnail(Context context) {
        if(image != null && (!image.startsWith("http://") && !image.startsWith("https://"))) {
            // Inserts the size tag at every dot, so "a/pic.jpg" becomes "a/pic.w256.h256.jpg".
            // Absolute addresses return the full image unchanged, not a thumbnail.
            return "https://media.nightclub.example/" + image.replace(".", ".w256.h256.");
        }else {
            return image;
        }
    }

    /**
     * Returns the raw stored path without any prefix.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Boxes the int flag into an Integer; setLiked unboxes it back into the field.
     */
    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void toogleLiked(Context context, final int galleryImageId, Boolean sendToServer) {
        Realm realm = Realm.getDefaultInstance();
        // The lookup and update run on Realm's background thread, and this method returns before
        // they finish.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GalleryImage galleryImage = realm.where(GalleryImage.class).equalTo("id", galleryImageId).findFirst();
                if(galleryImage != null) {
                    // Flips the flag and moves likesCount by one in the same direction: not liked
                    // with 7 likes becomes liked with 8, and the reverse. An unknown id changes
                    // nothing.
                    if(galleryImage.getLiked() == 0) {
                        galleryImage.setLiked(1);
                        galleryImage.setLikesCount(galleryImage.getLikesCount() + 1);
                    }else {
                        galleryImage.setLiked(0);
                        galleryImage.setLikesCount(galleryImage.getLikesCount() - 1);
                    }
                }
            }
        });
        realm.close();

        // The server call is made whenever sendToServer is true, whether or not a local record was
        // found.
        if(sendToServer) {
            //Like on server
            APIClient.likeGalleryImage(context, galleryImageId);
        }
    }

    public static void increaseCommentCount(final int galleryImageId) {
        Realm realm = Realm.getDefaultInstance();
        // Adds one to commentsCount for the matching id. If there is no such record, nothing
        // changes.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GalleryImage galleryImage = realm.where(GalleryImage.class).equalTo("id", galleryImageId).findFirst();
                if(galleryImage != null) {
                    galleryImage.setCommentsCount(galleryImage.getCommentsCount() + 1);
                }
            }
        });
        realm.close();
    }
}
