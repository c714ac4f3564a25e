/*
 * Retrofit endpoints posting the push token as the pushId query parameter, to register it or to
 * send a session.
 */
package de.dalreria.nachtwerk.api;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterfacePush {

    @POST("/api/v2/push/token/")
    Call<ResponseSuccess> sendPushToken(@Query("pushId") String pushToken);

    @POST("/api/v2/session/")
    Call<ResponseSuccess> sendSession(@Query("pushId") String pushToken);

}
