/*
 * Retrofit endpoints that fetch the privacy, imprint and terms texts, each as a ResponseLegal.
 */
package de.dalreria.nachtwerk.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceLegal {

    @GET("/api/v2/privacy/")
    Call<ResponseLegal> getPrivacy();

    @GET("/api/v2/impress/")
    Call<ResponseLegal> getImprint();

    @GET("/api/v2/gtc/")
    Call<ResponseLegal> getGTC();

}
