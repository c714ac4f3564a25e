/*
 * Holds an OAuth token answer and keeps it in private SharedPreferences. Gson fills the fields
 * from the token endpoint's JSON; saveToSharedPreferences turns the relative lifetime into an
 * absolute expiry time and writes it, getOAuth rebuilds an object from the stored values, and
 * deleteOAuth removes them. The static builders produce the form fields of the password, Facebook
 * and refresh grants sent through APIInterfaceOAuth, the refresh ones by OAuthAuthenticator.
 */
package de.dalreria.nachtwerk.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import de.dalreria.nachtwerk.R;

/**
 * The token answer of the back end's token endpoint (APIInterfaceOAuth), kept in
 * SharedPreferences. getOAuth reads it back, and null means no token is stored.
 */
public class OAuth {

    private static final String PREFERENCES = "oauth";

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * Lifetime in seconds, counted from the answer. 0 means the token does not expire.
     */
    @SerializedName("expires_in")
    private long expiresIn;
    /**
     * Point in time (ms) when the token expires; set when the answer is saved.
     */
    private transient long expiresAt;

    public static OAuth getOAuth(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The access token alone decides whether a token exists: without it, null comes back even
        // if other keys are still stored.
        if (preferences.getString("access_token", null) == null) return null;
        OAuth oAuth = new OAuth();
        oAuth.accessToken = preferences.getString("access_token", null);
        oAuth.refreshToken = preferences.getString("refresh_token", null);
        oAuth.tokenType = preferences.getString("token_type", null);
        // expiresIn is not stored, so a restored object has only expiresAt, which is 0 when none
        // was saved and then counts as never expiring in isExpired.
        oAuth.expiresAt = preferences.getLong("expires_at", 0);
        return oAuth;
    }

    public void saveToSharedPreferences(Context context) {
        // Computed only once: e.g. expiresIn 3600 saved at time t gives t + 3,600,000 ms. A
        // restored object already has expiresAt and keeps its old time when saved again; with
        // expiresIn 0, expiresAt stays 0.
        if (expiresAt == 0 && expiresIn > 0) expiresAt = System.currentTimeMillis() + expiresIn * 1000;
        // commit writes synchronously, so a getOAuth right afterwards, e.g. by a request waiting
        // in OAuthAuthenticator, already sees the new token.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .putString("token_type", tokenType)
                .putLong("expires_at", expiresAt)
                .commit();
    }

    public static void deleteOAuth(Context context) {
        // clear removes every key of this preferences file, after which getOAuth returns null.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public boolean isExpired() {
        // E.g. expiresAt 0 gives false however much time has passed; any other value gives true
        // from the expiry moment on.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Parameters of the password grant: e-mail (or username) and password.
     */
    public static Map<String, String> getLoginParameters(Context context, String user, String pass) {
        // A new map is built on each call, so the password is not kept in any field of this class.
        Map<String, String> parameters = getClientParameters(context, "password");
        parameters.put("username", user);
        parameters.put("password", pass);
        return parameters;
    }

    /**
     * Parameters of the Facebook grant: the back end checks the Facebook access token.
     */
    public static Map<String, String> getLoginParametersForFacebook(Context context, String fbToken) {
        Map<String, String> parameters = getClientParameters(context, "facebook");
        parameters.put("fb_token", fbToken);
        return parameters;
    }

    static Map<String, String> getRefreshParameters(Context context, String refreshToken) {
        Map<String, String> parameters = getClientParameters(context, "refresh_token");
        parameters.put("refresh_token", refreshToken);
        return parameters;
    }

    /**
     * Every grant shares grant_type and client_id; the client id is read from a string resource,
     * so it is fixed for each build.
     */
    private static Map<String, String> getClientParameters(Context context, String grantType) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("grant_type", grantType);
        parameters.put("client_id", context.getString(R.string.const_oauth_client_id));
        return parameters;
    }
}
