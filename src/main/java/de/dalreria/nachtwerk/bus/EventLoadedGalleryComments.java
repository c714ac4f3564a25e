/*
 * Pairs a gallery image id with a list of GalleryComment objects; the constructor stores the list
 * reference as given rather than copying it.
 */
package de.dalreria.nachtwerk.bus;

import de.dalreria.nachtwerk.database.GalleryComment;

import java.util.List;

public class EventLoadedGalleryComments {

    public int galleryImageId;
    public List<GalleryComment> galleryComments;

    public EventLoadedGalleryComments(int galleryImageId, List<GalleryComment> galleryComments) {
        this.galleryImageId = galleryImageId;
        this.galleryComments = galleryComments;
    }
}
