/*
 * Holds the name and picture of a gallery comment's author, and turns a stored picture path into a
 * URL that can be loaded.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

/**
 * Author of a GalleryComment, as the comment delivers it. Not stored.
 */
public class GalleryCommentUser {

    private String name;
    private String image;

    public GalleryCommentUser() {
    }

    public String getName() {
        return name;
    }

    /**
     * Same rule as User.getImage: a bare path gets the host prefix, a full URL is kept, and null or
     * empty gives null.
     */
    public String getImage(Context context) {
        if (image == null || image.isEmpty()) {
            return null;
        }
        if (!image.startsWith("http://") && !image.startsWith("https://")) {
            return "https://api.example/" + image;
        }
        return image;
    }
}
