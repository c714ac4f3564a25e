/*
 * OkHttp authenticator that answers a 401 by refreshing the stored OAuth token and returning a
 * copy of the failed request with the new Bearer header, which OkHttp then sends. The refresh is
 * static and synchronized, so failures running at the same time share one renewal, and the new
 * token is written to SharedPreferences through OAuth.
 */
package de.dalreria.nachtwerk.oauth;

import android.content.Context;

import java.io.IOException;

import de.dalreria.nachtwerk.api.APIClient;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 of the token client by refreshing the access token once and repeating the
 * request with the new one.
 */
public class OAuthAuthenticator implements Authenticator {

    /**
     * Used to read and write the stored token and to build the refresh client; kept for the
     * authenticator's whole lifetime.
     */
    private final Context ctx;

    public OAuthAuthenticator(Context context) {
        ctx = context;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Nothing to refresh for a request sent without a token, and a repeated request that
        // still gets a 401 is given up.
        if (response.request().header("Authorization") == null || response.priorResponse() != null) return null;
        return refreshAccessToken(ctx, response.request());
    }

    /**
     * Refreshes the stored token synchronously and returns the request with the new Bearer
     * header, or null when there is no refresh token or the refresh fails. Requests running at
     * the same time wait here; when another one already renewed the token, that token is used.
     */
    public static synchronized Request refreshAccessToken(Context ctx, Request request) {
        OAuth oAuth = OAuth.getOAuth(ctx);
        if (oAuth == null || oAuth.getRefreshToken() == null) return null;
        String current = "Bearer " + oAuth.getAccessToken();
        // E.g. a request sent with token A fails while another thread has already stored B: the
        // headers differ, so B is reused without a second refresh. An expired stored token always
        // goes on to the refresh.
        if (!oAuth.isExpired() && !current.equals(request.header("Authorization"))) {
            return request.newBuilder().header("Authorization", current).build();
        }
        try {
            // execute blocks the calling OkHttp thread while the lock is held, so requests waiting
            // on the lock only continue once this refresh has ended.
            retrofit2.Response<OAuth> answer = APIClient.getClientWithoutAccessToken(ctx, false)
                    .create(APIInterfaceOAuth.class)
                    .loginUser(OAuth.getRefreshParameters(ctx, oAuth.getRefreshToken()))
                    .execute();
            if (!answer.isSuccessful() || answer.body() == null || answer.body().getAccessToken() == null) return null;
            // Saved before returning, so requests waiting on the lock find the new token and take
            // the reuse branch above.
            answer.body().saveToSharedPreferences(ctx);
            return request.newBuilder().header("Authorization", "Bearer " + answer.body().getAccessToken()).build();
        } catch (IOException e) {
            // A network failure ends the attempt: returning null lets OkHttp deliver the original
            // 401 to the caller.
            return null;
        }
    }
}
