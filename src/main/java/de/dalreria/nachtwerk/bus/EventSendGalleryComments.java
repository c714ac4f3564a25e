/*
 * Reports a gallery image id together with a boxed success flag and an error string.
 */
package de.dalreria.nachtwerk.bus;

public class EventSendGalleryComments {

    public int galleryImageId;
    public Boolean success;
    public String error;

    public EventSendGalleryComments(int galleryImageId, Boolean success, String error) {
        this.galleryImageId = galleryImageId;
        this.success = success;
        this.error = error;
    }
}
