/*
 * Retrofit endpoints for galleries: listing galleries, the photos of one gallery, a photo's
 * comments, commenting on and liking a photo, and the liked photos.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.GalleryComment;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.database.PartyPic;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIInterfacePartyPics {

    @GET("/api/v2/galleries")
    Call<List<PartyPic>> getPartyPics();

    @GET("/api/v2/galleries/{galleryId}/photos")
    Call<List<GalleryImage>> getGalleryImages(@Path("galleryId") int galleryId);

    /**
     * Comments are read from the plural comments path but posted to the singular comment path.
     */
    @GET("/api/v2/photos/{photoId}/comments/")
    Call<List<GalleryComment>> getGalleryImageComments(@Path("photoId") int photoId);

    /**
     * Posting a comment sends a multipart form with one comment part, while liking posts no body.
     */
    @Multipart
    @POST("/api/v2/photos/{photoId}/comment/")
    Call<ResponseSuccess> commentGalleryImage(@Path("photoId") int photoId,
                                              @Part("comment") RequestBody comment);

    @POST("/api/v2/photos/{photoId}/like/")
    Call<ResponseSuccess> likeGalleryImage(@Path("photoId") int photoId);

    @GET("/api/v2/photos/liked/")
    Call<List<GalleryImage>> getGalleryImagesLiked();

}
