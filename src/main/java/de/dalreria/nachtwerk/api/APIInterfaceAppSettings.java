/*
 * Retrofit endpoint that fetches the app settings in one GET.
 */
package de.dalreria.nachtwerk.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceAppSettings {

    @GET("/api/v2/app/settings/")
    Call<ResponseSettings> getAppSettings();

}
