/*
 * Retrofit endpoints for the user account: a check by Facebook id and email, registration, reading
 * the profile under v3 and updating it under v2, avatar upload, deletion, and password change and
 * reset. Writes are multipart forms with one named part per field.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.User;

import javax.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIInterfaceUser {

    /**
     * Both values go in the query string, and Retrofit leaves out whichever one is null.
     */
    @GET("/api/v2/register/check")
    Call<ResponseCheckFb> checkFB(@Query("fbUserID") String fbUserID,
                                  @Query("email") String email);
    /**
     * password, fbUserID and image may each be null and are then left out of the form; image has
     * no annotation name because the MultipartBody.Part carries its own headers.
     */
    @Multipart
    @POST("/api/v2/register/")
    Call<ResponseSuccess> register(@Part("username") RequestBody username,
                                   @Part("firstname") RequestBody firstname,
                                   @Part("lastname") RequestBody lastname,
                                   @Part("email") RequestBody email,
                                   @Part("birthday") RequestBody birthday,
                                   @Part("gender") RequestBody gender,
                                   @Part("zip") RequestBody zip,
                                   @Part("place") RequestBody place,
                                   @Part("confirmed") RequestBody confirmed,
                                   @Nullable @Part("password") RequestBody password,
                                   @Nullable @Part("fbUserID") RequestBody fbUserID,
                                   @Nullable @Part MultipartBody.Part image
                                   );

    @GET("/api/v3/user/infos")
    Call<User> getUserInfo();

    /**
     * Only street is nullable here, and unlike register there is no password or image part; those
     * change through changePassword and updateUserAvatar.
     */
    @Multipart
    @POST("/api/v2/user/infos/update/")
    Call<ResponseSuccess> update(@Part("username") RequestBody username,
                                 @Part("firstname") RequestBody firstname,
                                 @Part("lastname") RequestBody lastname,
                                 @Part("email") RequestBody email,
                                 @Part("birthday") RequestBody birthday,
                                 @Part("gender") RequestBody gender,
                                 @Nullable @Part("street") RequestBody street,
                                 @Part("zip") RequestBody zip,
                                 @Part("place") RequestBody place,
                                 @Part("confirmed") RequestBody confirmed);

    @Multipart
    @POST("/api/v2/user/image/update/")
    Call<ResponseSuccess> updateUserAvatar(@Part MultipartBody.Part image);

    @POST("/api/v2/user/delete/")
    Call<ResponseSuccess> deleteUser();

    @Multipart
    @POST("/api/v2/password/change/")
    Call<ResponseSuccess> changePassword(@Part("current") RequestBody current,
                                         @Part("password") RequestBody password);

    /**
     * Reset needs only the email part, while changePassword needs both the current and the new
     * password.
     */
    @Multipart
    @POST("/api/v2/password/reset/")
    Call<ResponseSuccess> resetPassword(@Part("email") RequestBody email);

}
