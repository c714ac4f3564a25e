/*
 * Retrofit interface for the back end's OAuth token endpoint: one form-encoded POST whose JSON
 * answer Gson turns into an OAuth object.
 */
package de.dalreria.nachtwerk.oauth;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterfaceOAuth {

    /**
     * The token call of every grant (password, facebook, refresh_token); the parameters come from
     * OAuth.getLoginParameters* and are sent form-encoded.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<OAuth> loginUser(@FieldMap Map<String, String> parameters);
}
