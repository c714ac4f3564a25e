/*
 * Retrofit endpoints for ads: fetching the whole ad list and reporting one view of an ad by id.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Ad;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterfaceAds {

    @GET("/api/v2/ads")
    Call<List<Ad>> getAds();

    @POST("/api/v2/ads/{adId}/view/")
    Call<ResponseSuccess> postAdView(@Path("adId") int adId);

}
