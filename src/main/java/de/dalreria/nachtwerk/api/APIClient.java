/*
 * Wraps every call the app makes to its back end: each public static method builds a Retrofit
 * service, enqueues one request (three for the legal texts) and turns the asynchronous answer into
 * Realm writes, EventBus posts, toasts, dialogs or new screens. Two Retrofit clients are built
 * lazily and cached in static fields. One has an OkHttp interceptor that adds device headers and a
 * bearer token, refreshing an expired token first; the other adds only the device headers. Most
 * list loaders mirror the server list into Realm by deleting stored rows whose ids are missing and
 * upserting the rest. onAppStart and onAppStartIfLoggedIn start many loaders at once, and several
 * payment, gallery, news and lounge calls check a boolean resource flag first and return early
 * when it is off.
 */
package de.dalreria.nachtwerk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.Profile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dalreria.nachtwerk.BuildConfig;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.bus.EventChangePassword;
import de.dalreria.nachtwerk.bus.EventDelete;
import de.dalreria.nachtwerk.bus.EventLoadedGalleryComments;
import de.dalreria.nachtwerk.bus.EventLogin;
import de.dalreria.nachtwerk.bus.EventLoungeBookingSuccessful;
import de.dalreria.nachtwerk.bus.EventRegister;
import de.dalreria.nachtwerk.bus.EventRegisterForNpay;
import de.dalreria.nachtwerk.bus.EventRegisteredForEvent;
import de.dalreria.nachtwerk.bus.EventScanQRCode;
import de.dalreria.nachtwerk.bus.EventSendGalleryComments;
import de.dalreria.nachtwerk.bus.EventValidateEventInfo;
import de.dalreria.nachtwerk.database.Ad;
import de.dalreria.nachtwerk.database.Bank;
import de.dalreria.nachtwerk.database.Coupon;
import de.dalreria.nachtwerk.database.CovidCheckinList;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.GalleryComment;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.NewsMessages;
import de.dalreria.nachtwerk.database.NewsSocial;
import de.dalreria.nachtwerk.database.PartyPic;
import de.dalreria.nachtwerk.database.Payments;
import de.dalreria.nachtwerk.database.TicketOrder;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.events.ActivityEventDetails;
import de.dalreria.nachtwerk.geofance.GeofenceTransitionsJobIntentService;
import de.dalreria.nachtwerk.login.ActivityAccount;
import de.dalreria.nachtwerk.lounge.LoungeBookingViewModel;
import de.dalreria.nachtwerk.npay.ActivityBankAddNew;
import de.dalreria.nachtwerk.npay.ActivityBankPayout;
import de.dalreria.nachtwerk.npay.ActivityResultNpay;
import de.dalreria.nachtwerk.oauth.APIInterfaceOAuth;
import de.dalreria.nachtwerk.oauth.OAuth;
import de.dalreria.nachtwerk.oauth.OAuthAuthenticator;
import de.dalreria.nachtwerk.ticket.TicketBookingViewModel;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Legal;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewLoadingPaymentAdmission;
import de.dalreria.nachtwerk.views.ViewLoadingPaymentWardrobe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /**
     * Built on the first getClientWithAccessToken call and reused after that. Its interceptor and
     * authenticator keep the Context passed on that first call and use it for every later request.
     * setBaseUrl sets it back to null so the next call builds a new one.
     */
    private static Retrofit retrofitWithAccessToken;
    /**
     * Built on the first getClientWithoutAccessToken call that does not hand over to the token
     * client, then reused. Its interceptor keeps the Context of that first build. setBaseUrl also
     * clears it.
     */
    private static Retrofit retrofitWithoutAccessToken;

    /**
     * The back end's address: the system property nachtwerk.api.base, else the given host. A run
     * that talks to another server (e.g. one on 127.0.0.1) sets the property before the first
     * call, or calls setBaseUrl, which also drops the clients built so far.
     */
    private static String baseUrl = System.getProperty("nachtwerk.api.base", "https://api.nightlife-app.example");

    /**
     * Clearing both cached clients makes the next getClient call build fresh ones against url. A
     * Retrofit object fixes its base URL when it is built, so services already created from the
     * old clients still send to the old address.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        retrofitWithAccessToken = null;
        retrofitWithoutAccessToken = null;
    }

    private static final HttpLoggingInterceptor.Level networkDebugLevel = HttpLoggingInterceptor.Level.BODY;

    /**
     * Returns the cached client and builds it only when the field is null. Later calls ignore
     * their context because the client already holds the one from the first build. Every client
     * shares the Gson setup from getGson and uses the OAuth OkHttp stack.
     */
    public static Retrofit getClientWithAccessToken(Context context){
        if(retrofitWithAccessToken == null){
            retrofitWithAccessToken = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .client(getOkhttpClientWithOAuth(context).build())
                    .build();
        }
        return retrofitWithAccessToken;
    }

    /**
     * If returnWithAccessTokenIfLoggedIn is true and User.isLoggedIn reports a user, this hands
     * back getClientWithAccessToken, so public endpoints still carry the token for a logged-in
     * user. In every other case it returns the header-only client and builds it first when needed.
     * The Boolean is unboxed in the condition, so it must not be null.
     */
    public static Retrofit getClientWithoutAccessToken(Context context, Boolean returnWithAccessTokenIfLoggedIn){
        if(returnWithAccessTokenIfLoggedIn && User.isLoggedIn(context)){
            return getClientWithAccessToken(context);
        }else if(retrofitWithoutAccessToken == null){
            retrofitWithoutAccessToken = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .client(getOkhttpClientWithoutOAuth(context).build())
                    .build();
        }
        return retrofitWithoutAccessToken;
    }

    /**
     * Returns an unfinished OkHttp builder, and callers call build() on it. An application
     * interceptor decorates every request, and OAuthAuthenticator is set as OkHttp's
     * authenticator, which OkHttp asks for a new request when a response demands authentication
     * with HTTP 401.
     */
    public static OkHttpClient.Builder getOkhttpClientWithOAuth(final Context ctx){

        // One authenticator instance, bound to ctx, serves every request made by the client built
        // from this builder.
        final OAuthAuthenticator authenticator = new OAuthAuthenticator(ctx);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                // OAuth.getOAuth is called for each request instead of once at build time, so each
                // request uses whatever it returns at that moment, for example a token stored
                // after a login.
                OAuth oAuth = OAuth.getOAuth(ctx);
                // A refresh before sending happens only when a token exists, reports itself
                // expired and has a refresh token. If refreshAccessToken returns a request, that
                // request gets only the device headers from here and no Authorization header from
                // this interceptor. If it returns null, the original request goes on with the old
                // token and any 401 is left to the authenticator.
                if (oAuth != null && oAuth.isExpired() && oAuth.getRefreshToken() != null) {
                    Request newAccess = OAuthAuthenticator.refreshAccessToken(ctx, request);
                    if(newAccess != null) return chain.proceed(addHeader(ctx, newAccess));
                }
                // The device headers go on first and then the bearer header. When no OAuth is
                // stored, the request is sent without Authorization.
                request = addOAuthHeader(addHeader(ctx, request), oAuth);
                return chain.proceed(request);
            }
        });
        client.authenticator(authenticator);
        return client;
    }

    /**
     * Same interceptor shape without token handling and without an authenticator. Login,
     * registration, the Facebook check and, for anonymous users, the public loaders use it.
     */
    public static OkHttpClient.Builder getOkhttpClientWithoutOAuth(final Context ctx){

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // The interceptor only copies the request with device headers added, so this client never
        // refreshes tokens and never retries on 401.
        client.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                request = addHeader(ctx, request);
                return chain.proceed(request);
            }
        });

        return client;
    }

    private static Request addHeader(Context context, @NonNull Request req) { // Token is added at the caller or at the AUTH client (OAuthAuthenticator)

        // ANDROID_ID comes from Settings.Secure for the given context and is sent as X-DEVICE-ID.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Concatenating with "" turns a null field into the text "null" instead of passing null to
        // addHeader. The model string is also trimmed of outer spaces.
        String deviceManufacturer = Build.MANUFACTURER + "";
        String deviceModel = (Build.MODEL + "").trim();
        String deviceOS = "Android";
        // The SDK level is sent as its integer text, for example API level 33 becomes "33".
        String deviceOsVersion = Build.VERSION.SDK_INT + "";
        // Version and build come from BuildConfig and are sent with every request.
        String appVersion = BuildConfig.VERSION_NAME;

        // Returns a copy with ten headers. Accept-Language is the default locale's language tag,
        // for example "de-DE" for German in Germany. addHeader appends, so if the request already
        // has one of these names it is sent with two values.
        return req.newBuilder()
                .addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
                .addHeader("X-APPLICATION-ID", "1")
                .addHeader("X-APPLICATION-VERSION", appVersion)
                .addHeader("X-APPLICATION-BUILD", String.valueOf(BuildConfig.VERSION_CODE))
                .addHeader("X-DEVICE-ID", deviceId)
                .addHeader("X-DEVICE-MANUFACTURER", deviceManufacturer)
                .addHeader("X-DEVICE-MODEL", deviceModel)
                .addHeader("X-OPERATING-SYSTEM", deviceOS)
                .addHeader("X-OPERATING-SYSTEM-VERSION", deviceOsVersion)
                .addHeader("X-DEBUG-BUILD", "0")
                .build();
    }

    /**
     * Public, so the token can be attached outside this class too. A null OAuth returns the
     * request unchanged. Otherwise the copy carries "Bearer " followed by the current access
     * token.
     */
    public static Request addOAuthHeader(@NonNull Request req, OAuth oAuth) {
        if(oAuth == null) return req;
        return req.newBuilder().addHeader("Authorization", "Bearer " + oAuth.getAccessToken()).build();
    }

    /**
     * Builds a new Gson on each call, one for each Retrofit client. JSON dates use the pattern
     * year-month-day hour:minute:second, the same one bookLounge uses for its date field. Nine
     * model types are read by custom deserializers instead of Gson's reflection.
     */
    private static Gson getGson(){
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gsonBuilder.registerTypeAdapter(LoungeBooking.class, new DeserializerLoungeBooking());
        gsonBuilder.registerTypeAdapter(Location.class, new DeserializerLocation());
        gsonBuilder.registerTypeAdapter(Event.class, new DeserializerEvent());
        gsonBuilder.registerTypeAdapter(PartyPic.class, new DeserializerPartyPic());
        gsonBuilder.registerTypeAdapter(Coupon.class, new DeserializerCoupon());
        gsonBuilder.registerTypeAdapter(Lounge.class, new DeserializerLounge());
        gsonBuilder.registerTypeAdapter(ResponseQRCodeScan.class, new DeserializerResponseQrCodeScan());
        gsonBuilder.registerTypeAdapter(TicketOrder.class, new DeserializerTicketOrder());
        gsonBuilder.registerTypeAdapter(CovidCheckinList.class, new DeserializerCovidCheckinList());
        return gsonBuilder.create();
    }

    /*** APP STARTUP ***/

    public static void onAppStart(Context appContext, SwipeRefreshLayout loadingProgress){
        // Each loader only enqueues its request and returns, so all requests run at once and
        // finish in any order. The same spinner goes to five loaders, and each stops it on its own
        // answer, so it stops at the first answer, not the last. The news and lounge loaders stop
        // it at once when their module flag is off. Legal texts, locations, ads and settings never
        // touch it.
        loadLegal(appContext);
        loadLocations(appContext);
        loadEvents(appContext, loadingProgress);
        loadPartyPics(appContext, loadingProgress);
        loadNewsSocial(appContext, loadingProgress);
        loadCoupons(appContext, loadingProgress);
        loadAds(appContext, null);
        loadLounges(appContext, loadingProgress);
        loadAppSettings(appContext, null);

        // The account loaders run only for a logged-in user, because they use the token-carrying
        // client.
        if(User.isLoggedIn(appContext)){
            onAppStartIfLoggedIn(appContext);
        }
    }

    public static void onAppStartIfLoggedIn(Context appContext){
        // Public, so the account data can be fetched without the public loaders: user info, liked
        // gallery images, news messages, payment history, bank accounts, lounge bookings and
        // ticket orders. Four of these seven return early when their resource flag is off.
        loadUserInfo(appContext);
        loadGalleryImagesLiked(appContext, null);
        loadNewsMessages(appContext, null);
        loadNpayHistory(appContext, null);
        loadBankAccounts(appContext);
        loadBookings(appContext);
        getTicketOrders(appContext);
    }

    /*** USER ***/

    public static void loginUser(Context context, String username, String password){
        // OAuth.getLoginParameters builds the password-login form. The request and all result
        // handling are shared with the Facebook login through the private loginUser.
        Map<String, String> parameters = OAuth.getLoginParameters(context, username, password);
        loginUser(context, parameters);
    }

    public static void loginUserViaFacebook(Context context, String accessToken){
        // Same flow as the password login. Only the form differs: it comes from
        // OAuth.getLoginParametersForFacebook with the Facebook access token.
        Map<String, String> parameters = OAuth.getLoginParametersForFacebook(context, accessToken);
        loginUser(context, parameters);
    }

    /**
     * Uses the header-only client, because no token exists before login. The outcome reaches
     * callers only through the EventBus: EventLogin(false, message) on any failure, or
     * EventLogin(true) followed by EventRegister(true) on success.
     */
    private static void loginUser(final Context ctx, Map<String, String> parameters){
        APIInterfaceOAuth apiService = getClientWithoutAccessToken(ctx, false).create(APIInterfaceOAuth.class);
        Call<OAuth> call = apiService.loginUser(parameters);
        call.enqueue(new Callback<OAuth>() {
            @Override
            public void onResponse(@NonNull Call<OAuth> call, @NonNull Response<OAuth> response) {
                if (!response.isSuccessful()) {
                    errorView(ctx.getString(R.string.error_login_generic), response.code());
                } else {
                    // The token is stored and User.login() is called before any event is posted
                    // and before the push token is sent, so these steps run after the login state
                    // has been set.
                    response.body().saveToSharedPreferences(ctx);
                    User.login();
                    EventBus.getDefault().post(new EventLogin(true, null));

                    sendPushToken(ctx, User.getPushId(ctx));
                    // Geofencing needs an Activity. When the login started from another kind of
                    // Context, this step is skipped without notice.
                    if(ctx instanceof Activity) GeofenceTransitionsJobIntentService.startGeofancing((Activity)ctx, true);

                    // EventRegister(true) is posted on every successful login too. registerUser
                    // relies on this, since its success path ends in a login.
                    EventBus.getDefault().post(new EventRegister(true, null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<OAuth> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if (t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                // Transport failures pass status 0, so the 401 mapping in errorView never applies
                // to them. An UnknownHostException shows the server-resolution text, and anything
                // else shows the throwable's own message.
                errorView(error, 0);
            }

            private void errorView(String errorMessage, int statusCode){

                // Only HTTP 401 becomes the wrong-input message. Every other code keeps the
                // generic login error it was given.
                if(statusCode == 401){errorMessage = ctx.getString(R.string.error_login_wrong_input);}

                EventBus.getDefault().post(new EventLogin(false, errorMessage));
            }
        });
    }

    /**
     * Fetches the logged-in user's record and writes it to Realm. Nothing is posted, so screens
     * see the update only through Realm. Many flows in this class call it after a successful
     * change. Failures are only logged.
     */
    public static void loadUserInfo(final Context ctx){
        APIInterfaceUser apiService = getClientWithAccessToken(ctx).create(APIInterfaceUser.class);
        Call<User> call = apiService.getUserInfo();
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull final Response<User> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    // The write runs as an asynchronous Realm transaction. The Realm opened here
                    // only starts it and is closed right after enqueueing.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            User user = response.body();
                            // The flag is set on the parsed object before insertOrUpdate, so the
                            // stored user always has loggedIn true whatever the JSON said.
                            user.setLoggedIn(true);
                            CovidCheckinList covidCheckinList = user.getCheckinList();
                            if(covidCheckinList == null){
                                // Create empty model if none was in UserInfo
                                covidCheckinList = new CovidCheckinList();
                                user.setCheckinList(covidCheckinList);
                            }
                            // The check-in list gets the user's id whether it came from the JSON
                            // or was just created. The stored user therefore always has a check-in
                            // list carrying its own id.
                            covidCheckinList.setUserId(user.getId());
                            realm.insertOrUpdate(user);
                            // Runs inside the transaction with the parsed user. insertOrUpdate
                            // does not turn that object into a managed one.
                            Utils.setFreshChatUser(ctx, user);
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                Log.e(ctx.getPackageName(), " Error parsing user: " + t.getMessage());
            }
        });
    }

    /**
     * Asks the server, over the header-only client, whether the Facebook id and email already
     * belong to an account. fbProfile must be non-null, since its id is read before the request is
     * built. The answer picks one of four paths: three end in EventLogin(false, ...) and the last
     * starts a real login.
     */
    public static void checkFB(final Context ctx, final String fbAccessToken, final Profile fbProfile, final String fbEmail, final String fbGender, final String fbPicture){
        APIInterfaceUser apiService = getClientWithoutAccessToken(ctx, false).create(APIInterfaceUser.class);
        Call<ResponseCheckFb> call = apiService.checkFB(fbProfile.getId(), fbEmail);
        call.enqueue(new Callback<ResponseCheckFb>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCheckFb> call, @NonNull Response<ResponseCheckFb> response) {
                // HTTP errors and empty bodies post a failed EventLogin with the HTTP reason
                // phrase.
                if (response.body() == null || !response.isSuccessful()) {
                    errorView(response.message());
                } else if (!response.body().getSuccess()) {
                    // A reply with success false counts as a failed login and carries an empty
                    // message.
                    EventBus.getDefault().post(new EventLogin(false,""));
                } else if(!response.body().getRegistered()){
                    // An unregistered Facebook id posts EventLogin(false) with the marker text
                    // "NOERROR", not an error message. It then opens the account screen in
                    // MODE_REGISTER_FB, prefilled with the Facebook name, gender, email and
                    // picture.
                    EventBus.getDefault().post(new EventLogin(false,"NOERROR"));
                    ActivityAccount.startAccount(ctx, ActivityAccount.MODE_REGISTER_FB, fbAccessToken, fbProfile.getId(), fbProfile.getFirstName(), fbProfile.getLastName(), fbGender, fbEmail, fbPicture);
                } else {
                    // A known account logs in straight away with the same Facebook access token.
                    loginUserViaFacebook(ctx, fbAccessToken);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCheckFb> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                errorView(error);
            }

            private void errorView(String errorMessage){
                EventBus.getDefault().post(new EventLogin(false, errorMessage));
            }
        });
    }

    /**
     * Registers a new account as multipart form data over the header-only client, then logs in at
     * once. Success therefore reaches subscribers as EventLogin and EventRegister from loginUser.
     * Every failure here posts EventRegister(false, message).
     */
    public static void registerUser(final Context ctx, final String fbAccessToken, String username, String firstname, String lastname, final String email, String birthday, String gender, String zip, String city, String pass, String fbUserId, String avatarPath){
        APIInterfaceUser apiService = getClientWithoutAccessToken(ctx, false).create(APIInterfaceUser.class);

        //Create the request parameters
        final String password = (pass == null)? "" : pass;
        // A null password or Facebook user id is sent as an empty string. The password also picks the
        // follow-up login: a non-empty one logs in with email and password, an empty one uses
        // fbAccessToken. A Facebook registration therefore passes null or "" here.
        fbUserId = (fbUserId == null)? "" : fbUserId;
        // The avatar part is named "file" and keeps the file's own name. With no avatar path the
        // part stays null, and Retrofit leaves a null part out of the request.
        MultipartBody.Part imageBody = null;
        if(avatarPath != null) {
            File imageFile = new File(avatarPath);
            RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
            imageBody = MultipartBody.Part.createFormData("file", imageFile.getName(), imageRequestBody);
        }
        // Only the password, the Facebook user id and the avatar are null-checked. The other fields go
        // straight into RequestBody.create. The literal "false" is sent in its fixed slot of the
        // register call.
        Call<ResponseSuccess> call = apiService.register(RequestBody.create(MediaType.parse("text/plain"), username),
                RequestBody.create(MediaType.parse("text/plain"), firstname),
                RequestBody.create(MediaType.parse("text/plain"), lastname),
                RequestBody.create(MediaType.parse("text/plain"), email),
                RequestBody.create(MediaType.parse("text/plain"), birthday),
                RequestBody.create(MediaType.parse("text/plain"), gender),
                RequestBody.create(MediaType.parse("text/plain"), zip),
                RequestBody.create(MediaType.parse("text/plain"), city),
                RequestBody.create(MediaType.parse("text/plain"), "false"),
                RequestBody.create(MediaType.parse("text/plain"), password),
                RequestBody.create(MediaType.parse("text/plain"), fbUserId),
                imageBody);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    errorView(response.message());
                } else if (!response.body().getSuccess()) {
                    // A rejection by the server carries the server's message. HTTP errors carry
                    // the reason phrase and transport failures the throwable's message.
                    EventBus.getDefault().post(new EventRegister(false,response.body().getMessage()));
                } else {
                    if(password.length() > 0){
                        loginUser(ctx, email, password);
                    }else{
                        loginUserViaFacebook(ctx, fbAccessToken);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                errorView(error);
            }

            private void errorView(String errorMessage){
                EventBus.getDefault().post(new EventRegister(false, errorMessage));
            }
        });
    }

    /**
     * Deletes the logged-in account over the token-carrying client. The result arrives only as
     * EventDelete: true with null on success, false with the server, HTTP or transport message
     * otherwise. No local data is cleared here.
     */
    public static void deleteUser(final Context ctx){
        APIInterfaceUser apiService = getClientWithAccessToken(ctx).create(APIInterfaceUser.class);
        Call<ResponseSuccess> call = apiService.deleteUser();
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    errorView(response.message());
                } else if (!response.body().getSuccess()) {
                    EventBus.getDefault().post(new EventDelete(false,response.body().getMessage()));
                } else {
                    EventBus.getDefault().post(new EventDelete(true,null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                errorView(error);
            }

            private void errorView(String errorMessage){
                EventBus.getDefault().post(new EventDelete(false, errorMessage));
            }
        });
    }

    /**
     * Starts two independent requests: the avatar upload, skipped for an empty path, and the
     * profile update. They are enqueued in that order but may finish in either order, and each
     * success reloads the user on its own. The profile result is posted as EventRegister, the same
     * event registration uses. A failed avatar upload is only logged.
     */
    public static void updateUser(final Context ctx, String username, String firstname, String lastname, String email, String birthday, String gender, String street, String zip, String city, String avatarPath){
        updateUserAvatar(ctx, avatarPath);
        RequestBody streetRB = null;
        // A null or empty street leaves the part out of the request instead of sending an empty
        // value.
        if(street != null && street.length() > 0) streetRB = RequestBody.create(MediaType.parse("text/plain"), street);
        APIInterfaceUser apiService = getClientWithAccessToken(ctx).create(APIInterfaceUser.class);
        // Parts follow the order of the update method's parameters. The possibly null street part
        // sits between gender and zip, and the literal "false" goes last.
        Call<ResponseSuccess> call = apiService.update(RequestBody.create(MediaType.parse("text/plain"), username),
                RequestBody.create(MediaType.parse("text/plain"), firstname),
                RequestBody.create(MediaType.parse("text/plain"), lastname),
                RequestBody.create(MediaType.parse("text/plain"), email),
                RequestBody.create(MediaType.parse("text/plain"), birthday),
                RequestBody.create(MediaType.parse("text/plain"), gender),
                streetRB,
                RequestBody.create(MediaType.parse("text/plain"), zip),
                RequestBody.create(MediaType.parse("text/plain"), city),
                RequestBody.create(MediaType.parse("text/plain"), "false"));
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    errorView(response.message());
                } else if (!response.body().getSuccess()) {
                    EventBus.getDefault().post(new EventRegister(false,response.body().getMessage()));
                } else {
                    // loadUserInfo only enqueues a request, so subscribers can receive
                    // EventRegister(true) before the refreshed user reaches Realm.
                    loadUserInfo(ctx);
                    EventBus.getDefault().post(new EventRegister(true,null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                errorView(error);
            }

            private void errorView(String errorMessage){
                EventBus.getDefault().post(new EventRegister(false, errorMessage));
            }
        });
    }

    /**
     * Uploads one image as the multipart part "file". A null or empty path returns before any
     * request, which is how updateUser skips the upload. Success only triggers loadUserInfo.
     * Rejections and HTTP errors are silent, and transport failures are logged.
     */
    public static void updateUserAvatar(final Context ctx, String avatarPath){
        if (avatarPath == null || avatarPath.isEmpty()) return;
        File imageFile = new File(avatarPath);
        RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), imageRequestBody);

        APIInterfaceUser apiService = getClientWithAccessToken(ctx).create(APIInterfaceUser.class);
        Call<ResponseSuccess> call = apiService.updateUserAvatar(filePart);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // Avatar was updated; load user to show new avatar
                    loadUserInfo(ctx);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                Log.e(ctx.getPackageName(), " Error update user avatar: " + t.getMessage());
            }
        });
    }

    /**
     * Sends the old and new password as text parts. It uses the header-only client unless a user
     * is logged in, in which case the token goes along. The result is reported twice:
     * EventChangePassword on the bus and, on failure, a long toast built from
     * error_change_password by filling its "!!error!!" placeholder.
     */
    public static void changePassword(final Context ctx, String passOld, String passNew){
        APIInterfaceUser apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceUser.class);
        Call<ResponseSuccess> call = apiService.changePassword(RequestBody.create(MediaType.parse("text/plain"), passOld),
                RequestBody.create(MediaType.parse("text/plain"), passNew));
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                // In this branch the placeholder gets the body's message when a body exists and is
                // otherwise replaced with an empty string.
                if(!response.isSuccessful() || response.body() == null) {
                    EventBus.getDefault().post(new EventChangePassword(false));
                    if(response.body() != null) {
                        Toast.makeText(ctx, ctx.getString(R.string.error_change_password).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(ctx, ctx.getString(R.string.error_change_password).replaceAll("!!error!!", ""), Toast.LENGTH_LONG).show();
                    }
                } else if (!response.body().getSuccess()) {
                    // replace swaps the placeholder literally. A server reply without a message
                    // falls back to the HTTP reason phrase.
                    Toast.makeText(ctx, ctx.getString(R.string.error_change_password).replace("!!error!!", response.body().getMessage() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new EventChangePassword(false));
                } else {
                    EventBus.getDefault().post(new EventChangePassword(true));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                // The failure event is posted before the toast, so subscribers learn of the
                // failure even if showing the toast fails.
                EventBus.getDefault().post(new EventChangePassword(false));

                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                Toast.makeText(ctx, ctx.getString(R.string.error_change_password).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests a password reset for email. An indeterminate loading dialog is shown before the
     * call is enqueued and dismissed in both callbacks, so ctx must be a context that can show a
     * dialog, such as an Activity. Success calls Utils.showPasswordResetSuccess. Failures toast
     * the error_reset_password text with its placeholder filled.
     */
    public static void resetPassword(final Context ctx, final String email){
        APIInterfaceUser apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceUser.class);
        Call<ResponseSuccess> call = apiService.resetPassword(RequestBody.create(MediaType.parse("text/plain"), email));
        MaterialDialog loadingDialog = new MaterialDialog.Builder(ctx).title(R.string.generell_loading).progress(true, 0).show();
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if(loadingDialog != null) loadingDialog.dismiss();

                if(!response.isSuccessful() || response.body() == null) {
                    if(response.body() != null) {
                        Toast.makeText(ctx, ctx.getString(R.string.error_reset_password).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(ctx, ctx.getString(R.string.error_reset_password).replaceAll("!!error!!", ""), Toast.LENGTH_LONG).show();
                    }
                } else if (!response.body().getSuccess()) {
                    Toast.makeText(ctx, ctx.getString(R.string.error_reset_password).replace("!!error!!", response.body().getMessage() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_LONG).show();
                } else {
                    Utils.showPasswordResetSuccess(ctx);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                if(loadingDialog != null) loadingDialog.dismiss();

                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                Toast.makeText(ctx, ctx.getString(R.string.error_reset_password).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*** EVENTS ***/

    public static void loadEvent(final Context ctx, final Event event, final boolean fireValidationEvent, final boolean openEventAfterLoading){
        // Reloads one event by the id of the event passed in. Two flags add behaviour.
        // fireValidationEvent posts EventValidateEventInfo on every outcome. openEventAfterLoading
        // switches the menu to events and opens the detail screen once the fetched event is
        // stored, or shows an error toast.
        APIInterfaceEvents apiService = getClientWithAccessToken(ctx).create(APIInterfaceEvents.class);
        Call<Event> call = apiService.getEvent(event.getId());
        call.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(@NonNull Call<Event> call, @NonNull final Response<Event> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // On an HTTP error or empty body the validation event still reports true, but
                    // it carries the event that was passed in instead of fresh data.
                    if(fireValidationEvent) EventBus.getDefault().post(new EventValidateEventInfo(true, event));
                    if(openEventAfterLoading) Toast.makeText(ctx, ctx.getString(R.string.error_load_event).replaceAll("!!error!!", ""), Toast.LENGTH_LONG).show();
                } else {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(response.body());
                            // Posted from inside the transaction, so it leaves from the
                            // transaction's thread before the write is committed. OnSuccess below
                            // runs only after the commit.
                            if(fireValidationEvent) EventBus.getDefault().post(new EventValidateEventInfo(true, response.body()));
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Opening the event waits for the commit. The menu is switched to
                            // nav_events first, then the detail screen starts with the passed
                            // event's id.
                            if(openEventAfterLoading){
                                EventBus.getDefault().post(new EventChangeMenu(R.id.nav_events));
                                ActivityEventDetails.startEventDetails(ctx, event.getId());
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            if(openEventAfterLoading){
                                // A Realm error without a localized message fills the placeholder
                                // with an empty string.
                                String errorString = error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "";
                                Toast.makeText(ctx, ctx.getString(R.string.error_load_event).replaceAll("!!error!!", errorString), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Event> call, @NonNull Throwable t) {
                Log.e(ctx.getPackageName(), "Load event: " + t.getMessage());
                // A transport failure always toasts, whatever openEventAfterLoading says, and
                // reports validation false with no event.
                Toast.makeText(ctx, ctx.getString(R.string.error_load_event).replaceAll("!!error!!", t.getMessage()), Toast.LENGTH_LONG).show();
                if(fireValidationEvent) EventBus.getDefault().post(new EventValidateEventInfo(false, null));
            }
        });
    }

    public static void loadEvents(final Context ctx, final SwipeRefreshLayout progress){
        // Sends the token when a user is logged in. The spinner, if given, is stopped first on
        // every answer, and a successful list is handed to insertEvents inside an asynchronous
        // transaction.
        APIInterfaceEvents apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceEvents.class);
        Call<List<Event>> call = apiService.getEvents();
        call.enqueue(new Callback<List<Event>>() {
            @Override
            public void onResponse(@NonNull Call<List<Event>> call, @NonNull final Response<List<Event>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            insertEvents(realm, response);
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Event>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load events: " + t.getMessage());
            }
        });
    }

    /**
     * Mirrors the response into Realm. Stored events whose id is not in the response are deleted,
     * then every received event is inserted or updated. Example: stored ids 3, 5 and 8 with a
     * response of 5, 8 and 9 delete event 3, update 5 and 8, and add 9. It writes, so it must run
     * inside a Realm write transaction, and response.body() must be non-null.
     */
    public static void insertEvents(Realm realm, Response<List<Event>> response){
        // The ids are boxed Integers because RealmQuery.in takes an Integer array for integer
        // fields.
        Integer[] ids = new Integer[response.body().size()];
        for (int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        RealmResults rows = realm.where(Event.class).not().in("id", ids).findAll();
        rows.deleteAllFromRealm();
        realm.insertOrUpdate(response.body());
    }

    /**
     * Sends the event registration form over the token-carrying client and posts
     * EventRegisteredForEvent. Success carries true with an empty message and then reloads the
     * user info. Failure carries false with the server message, HTTP reason phrase or transport
     * message.
     */
    public static void registerForEvent(final Context ctx, int eventId, String formFirstname, String formLastname, String formStreet, String formZip, String formCity, String formPhone){
        APIInterfaceEvents apiService = getClientWithAccessToken(ctx).create(APIInterfaceEvents.class);
        Call<ResponseSuccess> call = apiService.register(eventId, formFirstname, formLastname, formStreet, formZip, formCity, formPhone);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    errorView(response.message());
                } else if (!response.body().getSuccess()) {
                    EventBus.getDefault().post(new EventRegisteredForEvent(false,response.body().getMessage()));
                } else {
                    EventBus.getDefault().post(new EventRegisteredForEvent(true,""));
                    loadUserInfo(ctx);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                errorView(error);
            }

            private void errorView(String errorMessage){
                EventBus.getDefault().post(new EventRegisteredForEvent(false, errorMessage));
            }
        });
    }

    /*** NEWS SOCIAL ***/

    public static void loadNewsSocial(final Context ctx, final SwipeRefreshLayout progress){
        // Returns at once when the social news module flag is off, stopping the spinner so the
        // caller's refresh ends. Otherwise the list is fetched, with the token for a logged-in
        // user, and NewsSocialTransaction writes it. Failures are only logged.
        if(!ctx.getResources().getBoolean(R.bool.const_module_news_social)){
            if(progress != null) progress.setRefreshing(false);
            return;
        }
        APIInterfaceNews apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceNews.class);
        Call<List<NewsSocial>> call = apiService.getNewsSocial();
        call.enqueue(new Callback<List<NewsSocial>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewsSocial>> call, @NonNull final Response<List<NewsSocial>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new NewsSocialTransaction(response));
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NewsSocial>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load news social: " + t.getMessage());
            }
        });
    }

    /*** NEWS MESSAGES ***/

    public static void loadNewsMessages(final Context ctx, final SwipeRefreshLayout progress){
        // Fetches the user's messages over the token-carrying client. Messages whose id is missing
        // from the response are deleted, then all received ones are upserted, the same scheme as
        // insertEvents.
        APIInterfaceNews apiService = getClientWithAccessToken(ctx).create(APIInterfaceNews.class);
        Call<List<NewsMessages>> call = apiService.getNewsMessages();
        call.enqueue(new Callback<List<NewsMessages>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewsMessages>> call, @NonNull final Response<List<NewsMessages>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            RealmResults rows = realm.where(NewsMessages.class).not().in("id", ids).findAll();
                            rows.deleteAllFromRealm();
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NewsMessages>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load news messages: " + t.getMessage());
            }
        });
    }

    /*** LOCATIONS ***/

    public static void loadLocations(final Context ctx){
        // Mirrors the location list into Realm and, where needed, marks one location active.
        // Failures are only logged.
        APIInterfaceLocation apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceLocation.class);
        Call<List<Location>> call = apiService.getLocations();
        call.enqueue(new Callback<List<Location>>() {
            @Override
            public void onResponse(@NonNull Call<List<Location>> call, @NonNull final Response<List<Location>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            RealmResults rows = realm.where(Location.class).not().in("id", ids).findAll();
                            rows.deleteAllFromRealm();
                            // The active location is looked up after the stale rows are gone. So
                            // when the previous active one was deleted, or none existed, the first
                            // location of the response is marked active before the upsert.
                            // Example: active id 2 missing from a response of 4 and 6 leaves none
                            // active, so location 4 becomes active. An empty response marks
                            // nothing.
                            Location activeLocation = Location.getActiveLocation(realm);
                            if(activeLocation == null && response.body().size() > 0){
                                response.body().get(0).setActive(true);
                            }
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Location>> call, @NonNull Throwable t) {
                Log.e(ctx.getPackageName(), "Load locations error: " + t.getMessage());
            }
        });
    }

    /*** PHOTO BOOTH ***/

    public static void loadPartyPics(final Context ctx, final SwipeRefreshLayout progress){
        // Same mirror scheme for party pics: ids missing from the response are deleted and the
        // rest upserted. The spinner stops first on every answer.
        APIInterfacePartyPics apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfacePartyPics.class);
        Call<List<PartyPic>> call = apiService.getPartyPics();
        call.enqueue(new Callback<List<PartyPic>>() {
            @Override
            public void onResponse(@NonNull Call<List<PartyPic>> call, @NonNull final Response<List<PartyPic>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            RealmResults rows = realm.where(PartyPic.class).not().in("id", ids).findAll();
                            rows.deleteAllFromRealm();
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PartyPic>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load party pics: " + t.getMessage());
            }
        });
    }

    /*** WALL GALLERIES ***/

    public static void loadGalleryImagesForGallery(final Context ctx, final SwipeRefreshLayout progress, final int galleryId){
        // Refreshes the images of one gallery, with the token for a logged-in user.
        APIInterfacePartyPics apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfacePartyPics.class);
        Call<List<GalleryImage>> call = apiService.getGalleryImages(galleryId);
        call.enqueue(new Callback<List<GalleryImage>>() {
            @Override
            public void onResponse(@NonNull Call<List<GalleryImage>> call, @NonNull final Response<List<GalleryImage>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Delete all album images that are not in the result
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            // The delete is limited to this galleryId, so other galleries keep
                            // their images. Example: gallery 7 stores images 1, 2 and 3 and
                            // gallery 8 stores image 4. A response of 2 and 3 for gallery 7
                            // deletes only image 1.
                            RealmResults rows = realm.where(GalleryImage.class).not().in("id", ids).and().equalTo("galleryId", galleryId).findAll();
                            rows.deleteAllFromRealm();

                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GalleryImage>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load gallery: " + t.getMessage());
            }
        });
    }

    /**
     * Syncs the like state of stored gallery images with the server's list of images the user
     * liked. It needs the token-carrying client and is gated by the gallery-like flag.
     */
    public static void loadGalleryImagesLiked(final Context ctx, final SwipeRefreshLayout progress){
        if(!ctx.getResources().getBoolean(R.bool.const_module_galleries_like)){
            if(progress != null) progress.setRefreshing(false);
            return;
        }
        APIInterfacePartyPics apiService = getClientWithAccessToken(ctx).create(APIInterfacePartyPics.class);
        Call<List<GalleryImage>> call = apiService.getGalleryImagesLiked();
        call.enqueue(new Callback<List<GalleryImage>>() {
            @Override
            public void onResponse(@NonNull Call<List<GalleryImage>> call, @NonNull final Response<List<GalleryImage>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Delete "likes" from image that are not in the result (no longer liked)
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            // Images the user no longer likes are not deleted. Each stored image
                            // with liked 1 that is missing from the response gets liked 0 and one
                            // like fewer. Example: stored liked images 3, with 10 likes, and 4,
                            // with a response of 4, leave image 3 at liked 0 with 9 likes. These
                            // are managed objects, so the changes are saved with the transaction.
                            RealmResults<GalleryImage> rows = realm.where(GalleryImage.class)
                                    .not()
                                    .in("id", ids)
                                    .and()
                                    .equalTo("liked", 1)
                                    .findAll();
                            for(int i = 0; i < rows.size(); i++){
                                GalleryImage galleryImage = rows.get(i);
                                if(galleryImage != null) {
                                    galleryImage.setLiked(0);
                                    galleryImage.setLikesCount(galleryImage.getLikesCount() - 1);
                                }
                            }

                            // Received images then replace their stored rows, including the liked
                            // flag and like count as the server sent them.
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GalleryImage>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load images liked: " + t.getMessage());
            }
        });
    }

    /**
     * Sends a like for one image when the gallery-like flag is on. Success changes nothing here.
     * Each failure path, whether HTTP error, empty body, success false or transport failure, calls
     * GalleryImage.toogleLiked(ctx, imageId, false).
     */
    public static void likeGalleryImage(final Context ctx, final int imageId){
        if(!ctx.getResources().getBoolean(R.bool.const_module_galleries_like)){
            return;
        }
        APIInterfacePartyPics apiService = getClientWithAccessToken(ctx).create(APIInterfacePartyPics.class);
        Call<ResponseSuccess> call = apiService.likeGalleryImage(imageId);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if(!response.isSuccessful() || response.body() == null) {
                    GalleryImage.toogleLiked(ctx, imageId, false);
                } else if (!response.body().getSuccess()) {
                    GalleryImage.toogleLiked(ctx, imageId, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                GalleryImage.toogleLiked(ctx, imageId, false);
            }
        });
    }

    /**
     * Comments are not stored in Realm. A successful list is posted as EventLoadedGalleryComments
     * together with the image id it was loaded for. Failures only stop the spinner and log. It
     * uses the gallery-like flag as its gate.
     */
    public static void loadGalleryImageComments(final Context ctx, final SwipeRefreshLayout progress, final int galleryImageId){
        if(!ctx.getResources().getBoolean(R.bool.const_module_galleries_like)){
            if(progress != null) progress.setRefreshing(false);
            return;
        }
        APIInterfacePartyPics apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfacePartyPics.class);
        Call<List<GalleryComment>> call = apiService.getGalleryImageComments(galleryImageId);
        call.enqueue(new Callback<List<GalleryComment>>() {
            @Override
            public void onResponse(@NonNull Call<List<GalleryComment>> call, @NonNull final Response<List<GalleryComment>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    EventBus.getDefault().post(new EventLoadedGalleryComments(galleryImageId, response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GalleryComment>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load image comments: " + t.getMessage());
            }
        });
    }

    /**
     * Posts a comment and answers with EventSendGalleryComments for the image on every path, even
     * when the flag is off. The message is null on success; an empty string when the flag is off,
     * on HTTP errors, empty bodies or success false; and the transport or server-resolution text
     * on failures.
     */
    public static void commentGalleryImage(final Context ctx, final int galleryImageId, String comment){
        if(!ctx.getResources().getBoolean(R.bool.const_module_galleries_like)){
            EventBus.getDefault().post(new EventSendGalleryComments(galleryImageId,false,""));
            return;
        }
        APIInterfacePartyPics apiService = getClientWithAccessToken(ctx).create(APIInterfacePartyPics.class);
        Call<ResponseSuccess> call = apiService.commentGalleryImage(galleryImageId, RequestBody.create(MediaType.parse("text/plain"), comment));
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if(response.body() == null || !response.isSuccessful()) {
                    EventBus.getDefault().post(new EventSendGalleryComments(galleryImageId,false,""));
                } else if (response.body().getSuccess()) {
                    EventBus.getDefault().post(new EventSendGalleryComments(galleryImageId,true,null));
                } else {
                    EventBus.getDefault().post(new EventSendGalleryComments(galleryImageId,false,""));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                String error = t.getMessage();

                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }

                EventBus.getDefault().post(new EventSendGalleryComments(galleryImageId,false,error));
            }
        });
    }

    /*** COUPONS ***/

    public static void loadCoupons(final Context ctx, final SwipeRefreshLayout progress){
        // Fetches coupons, with the token for a logged-in user, and leaves the Realm write to
        // CouponTransaction. Failures only stop the spinner and log.
        APIInterfaceCoupons  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceCoupons.class);
        Call<List<Coupon>> call = apiService.getCoupons();
        call.enqueue(new Callback<List<Coupon>>() {
            @Override
            public void onResponse(@NonNull Call<List<Coupon>> call, @NonNull final Response<List<Coupon>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new CouponTransaction(response));
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Coupon>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load comments: " + t.getMessage());
            }
        });
    }

    /**
     * Same as a barcode redemption with no barcode.
     */
    public static void redeemCoupon(final Context ctx, final Coupon coupon){
        redeemCouponWithBarcode(ctx, coupon, null);
    }

    /**
     * Redeems a coupon over the token-carrying client. A null or empty barcode selects the plain
     * redeem call, and any other value is sent as an extra text part. The user may cancel the
     * loading dialog, but that only closes it: the request still runs and its result screen still
     * appears.
     */
    public static void redeemCouponWithBarcode(final Context ctx, final Coupon coupon, String barcode){
        APIInterfaceCoupons apiService = getClientWithAccessToken(ctx).create(APIInterfaceCoupons.class);
        Call<ResponseSuccess> call;
        if(barcode != null && !barcode.isEmpty()) {
            call = apiService.redeemCouponWithBarCode(coupon.getId(), RequestBody.create(MediaType.parse("text/plain"), barcode));
        }else{
            call = apiService.redeemCoupon(coupon.getId());
        }
        MaterialDialog loadingDialog = new MaterialDialog.Builder(ctx)
                .title(R.string.generell_loading)
                .content(R.string.coupon_loading_check)
                .progress(true, 0)
                .cancelable(true)
                .show();

        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if (loadingDialog != null) loadingDialog.dismiss();

                // A reply without a message is treated as an HTTP error and shows the reason
                // phrase, even if it reports success.
                if(!response.isSuccessful() || response.body() == null || response.body().getMessage() == null) {
                    ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, response.message());
                } else if (!response.body().getSuccess()) {
                    ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, response.body().getMessage());
                } else {
                    // Success
                    Realm realm = Realm.getDefaultInstance();
                    User user = User.getUser(realm);
                    // The pay option is offered only to a user registered for payments, and only
                    // when the coupon's formatted price differs from the text "0,00€", ignoring
                    // case. The amount passed on is coupon.getPriceDecimal().
                    if(user != null && user.getRegisteredForPay() && !coupon.getPrice().equalsIgnoreCase("0,00€")) {
                        // Show option to pay value
                        ActivityResultNpay.startResultWithPayOption(ctx, ActivityResultNpay.MODE_SUCCESS_COUPON, ctx.getString(R.string.coupon_redeem_successful, coupon.getName()),coupon.getPriceDecimal());
                    }else {
                        // Show only confirmation
                        ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_SUCCESS_COUPON, ctx.getString(R.string.coupon_redeem_successful, coupon.getName()));
                    }
                    realm.close();
                    // The local coupon is marked redeemed only after the result screen has started
                    // and the Realm is closed.
                    Coupon.redeemCoupon(coupon.getId());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                if(loadingDialog != null) loadingDialog.dismiss();
                if (t instanceof UnknownHostException) {
                    // Only an unresolvable host gets a toast. Every other transport failure opens
                    // the error result screen with the throwable's message.
                    Toast.makeText(ctx, R.string.error_resolve_server, Toast.LENGTH_LONG).show();
                } else {
                    ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, t.getMessage());
                }
            }
        });
    }

    /*** ADS ***/

    public static void loadAds(final Context ctx, final SwipeRefreshLayout progress){
        // Fetches ads, with the token for a logged-in user, and hands the list to AdTransaction.
        // onAppStart passes no spinner, so the spinner checks matter only for other callers.
        APIInterfaceAds  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceAds.class);
        Call<List<Ad>> call = apiService.getAds();
        call.enqueue(new Callback<List<Ad>>() {
            @Override
            public void onResponse(@NonNull Call<List<Ad>> call, @NonNull final Response<List<Ad>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new AdTransaction(response));
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Ad>> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load ads: " + t.getMessage());
            }
        });
    }

    /*** APP SETTINGS ***/

    public static void loadAppSettings(final Context ctx, final SwipeRefreshLayout progress){
        // Fetches the app settings, with the token for a logged-in user. onAppStart calls it
        // without a spinner. Failures only log.
        APIInterfaceAppSettings apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceAppSettings.class);
        Call<ResponseSettings> call = apiService.getAppSettings();
        call.enqueue(new Callback<ResponseSettings>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSettings> call, @NonNull final Response<ResponseSettings> response) {
                if(progress != null) progress.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Only the settings object inside the response is written. Anything
                            // else in the response body is not stored.
                            realm.insertOrUpdate(response.body().getSettings());
                        }
                    });
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSettings> call, @NonNull Throwable t) {
                if(progress != null) progress.setRefreshing(false);
                Log.e(ctx.getPackageName(), "Load app settings: " + t.getMessage());
            }
        });
    }

    /*** NPAY ***/

    public static void registerForNpay(final Context ctx, String firstname, String lastname, String birthday, String nationality, String countryOfResidence, File front, File back){
        // Uploads name, birthday, nationality, country of residence and two identity images for
        // payment registration, over the token-carrying client.
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);

        // Both images are wrapped before the payment flag is checked. With the flag off nothing is
        // sent and the files stay on disk.
        RequestBody frontRB = RequestBody.create(MediaType.parse("image/*"), front);
        // The front image goes as part "files[0]" and the back as "files[1]", each under its own
        // file name.
        MultipartBody.Part frontMP = MultipartBody.Part.createFormData("files[0]", front.getName(), frontRB);
        RequestBody backRB = RequestBody.create(MediaType.parse("image/*"), back);
        MultipartBody.Part backMP = MultipartBody.Part.createFormData("files[1]", back.getName(), backRB);

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            Call<ResponseSuccess> call = apiService.registerForNpay(RequestBody.create(MediaType.parse("text/plain"), firstname),
                    RequestBody.create(MediaType.parse("text/plain"), lastname),
                    RequestBody.create(MediaType.parse("text/plain"), birthday),
                    RequestBody.create(MediaType.parse("text/plain"), nationality),
                    RequestBody.create(MediaType.parse("text/plain"), countryOfResidence),
                    RequestBody.create(MediaType.parse("text/plain"), "1"),
                    frontMP,
                    backMP);
            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    // Both image files are deleted as soon as any response arrives, successful or
                    // not. A transport failure leaves them in place. Exceptions from delete are
                    // ignored.
                    try {
                        front.delete();
                        back.delete();
                    } catch (Exception ignore) { }

                    if (response.body() == null || !response.isSuccessful()) {
                        errorView(response.message());
                    } else if (!response.body().getSuccess()) {
                        EventBus.getDefault().post(new EventRegisterForNpay(false,response.body().getMessage()));
                    } else {
                        // Success posts no EventRegisterForNpay. It marks the user registered
                        // through User.setRegisteredForNpay and reloads the user info instead.
                        // Only failures are posted, with the server, HTTP or transport message.
                        User.setRegisteredForNpay();
                        loadUserInfo(ctx);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    String error = t.getMessage();

                    if(t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    errorView(error);
                }

                private void errorView(String errorMessage) {
                    EventBus.getDefault().post(new EventRegisterForNpay(false, errorMessage));
                }
            });
        }
    }

    /**
     * Requests a top-up. On success it opens the returned redirect URL in ActivityWebView, titled
     * with const_pay_exclusive. The amount goes as decimal text, for example 20 becomes "20". The
     * call is built before the payment flag is checked but only enqueued when the flag is on.
     */
    public static void topUpNpay(final Context ctx, int amount, String paymentType, String cardType, String debitType) {
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);
        Call<ResponseTopUp> call = apiService.topupNpay(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(amount)),
                RequestBody.create(MediaType.parse("text/plain"), paymentType),
                RequestBody.create(MediaType.parse("text/plain"), cardType),
                RequestBody.create(MediaType.parse("text/plain"), debitType));

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            MaterialDialog dialogLoading = new MaterialDialog.Builder(ctx).title(R.string.generell_loading).progress(true, 0).show();
            call.enqueue(new Callback<ResponseTopUp>() {
                @Override
                public void onResponse(@NonNull Call<ResponseTopUp> call, @NonNull Response<ResponseTopUp> response) {
                    if (dialogLoading != null) dialogLoading.dismiss();
                    // Success needs all four: a 2xx code, a body, success true and a redirect URL.
                    // Anything else falls to the error toast.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getRedirectUrl() != null) {
                        ActivityWebView.startWebView(ctx, response.body().getRedirectUrl(), ctx.getString(R.string.const_pay_exclusive));
                    } else {
                        // A non-empty server message is preferred over the HTTP reason phrase.
                        if (response.body() != null && response.body().getMessage() != null && !response.body().getMessage().isEmpty()){
                            Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseTopUp> call, @NonNull Throwable t) {
                    if (dialogLoading != null) dialogLoading.dismiss();
                    String error = t.getMessage();

                    if(t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Pays the entrance, optionally against a coupon and with a scanned barcode.
     * loadingSuccessView may be null. When given, it shows loading while the call runs, hides it
     * on every answer and switches to its success state on success.
     */
    public static void payEntrance(final Context ctx, final ViewLoadingPaymentAdmission loadingSuccessView, Boolean payWithCoupon, String barcode){
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);
        // payWithCoupon is unboxed, so it must not be null. True sends "1", false sends "0".
        String couponUsage = (payWithCoupon)? "1":"0";

        Call<ResponseSuccess> call;

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            if(loadingSuccessView != null) loadingSuccessView.hideLoading();
            return;
        }
        if(loadingSuccessView != null) loadingSuccessView.showLoading();

        // A null or empty barcode selects the call without the barcode part.
        if(barcode != null && !barcode.isEmpty()) {
            call = apiService.payEntranceWithBarcode(RequestBody.create(MediaType.parse("text/plain"), couponUsage),RequestBody.create(MediaType.parse("text/plain"), barcode));
        }else{
            call = apiService.payEntrance(RequestBody.create(MediaType.parse("text/plain"), couponUsage));
        }

        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                if(loadingSuccessView != null) loadingSuccessView.hideLoading();
                // Both branches need a message in the body. A reply without one is shown as an
                // HTTP error through the reason phrase.
                if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                    if (!response.body().getSuccess()) {
                        Utils.showToast(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG, Gravity.CENTER, R.color.colorAccent, R.color.white);
                    } else {
                        if(loadingSuccessView != null) loadingSuccessView.setSuccess();
                        // After a successful payment the user info is reloaded.
                        loadUserInfo(ctx);
                    }
                } else {
                    Utils.showToast(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG, Gravity.CENTER, R.color.colorAccent, R.color.white);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                if(loadingSuccessView != null) loadingSuccessView.hideLoading();
                String error = t.getMessage();

                if (t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for a number in a light-themed dialog with a numeric keyboard, then hands the text to
     * dobuyCheckroom. The loading view is only passed on; this dialog never shows it. The neutral
     * button cancels without sending.
     */
    public static void buyCheckroom(final Context ctx, final ViewLoadingPaymentWardrobe loadingSuccessView){
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .title(R.string.npay_wardrobe_dialog_title)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .autoDismiss(true)
                .input("" /*hint*/, "" /*prefill*/, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty entry cancels instead of sending.
                        if(input.toString().isEmpty()){
                            dialog.cancel();
                        } else {
                            dobuyCheckroom(ctx, input.toString(), loadingSuccessView);
                        }
                    }
                })
                .neutralText(R.string.generell_cancel).positiveText(R.string.generell_ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Sends the entered number as text, exactly as typed, over the token-carrying client. With the
     * payment flag off the call is never enqueued and only hideLoading runs.
     */
    private static void dobuyCheckroom(final Context ctx, String number, final ViewLoadingPaymentWardrobe loadingSuccessView) {
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);
        Call<ResponseSuccess> call = apiService.buyCheckroom(
                RequestBody.create(MediaType.parse("text/plain"), number));

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            if(loadingSuccessView != null) loadingSuccessView.hideLoading();
        }else{
            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    if(loadingSuccessView != null) loadingSuccessView.hideLoading();
                    // Success sets the view's text to npay_wardrobe_success and reloads the user.
                    // Rejections, replies without a message and HTTP errors show a centered long
                    // toast styled with colorAccent and white.
                    if(response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                        if(!response.body().getSuccess()) {
                            Utils.showToast(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG, Gravity.CENTER, R.color.colorAccent, R.color.white);
                        }else{
                            if(loadingSuccessView != null) loadingSuccessView.setSuccessText(R.string.npay_wardrobe_success);
                            loadUserInfo(ctx);
                        }
                    }else{
                        Utils.showToast(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG, Gravity.CENTER, R.color.colorAccent, R.color.white);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    if(loadingSuccessView != null) loadingSuccessView.hideLoading();
                    String error = t.getMessage();

                    if (t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends a payment of value together with shorthand and an optional tip. It needs the payment
     * flag. A non-cancelable dialog stays up until an answer arrives.
     */
    public static void transferMoney(final Context ctx, Double value, String shorthand, BigDecimal tip){
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            RequestBody tipRb = null;
            if(tip != null) tipRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(tip));
            // Amounts are sent as Java number text. A Double 12.5 becomes "12.5" and 10 becomes
            // "10.0"; a BigDecimal keeps its scale, e.g. 5.00 becomes "5.00". A null
            // tip leaves that part out of the request.
            Call<ResponseSuccess> call = apiService.transferMoney(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)),
                    RequestBody.create(MediaType.parse("text/plain"), shorthand),
                    tipRb);
            MaterialDialog loadingDialog = new MaterialDialog.Builder(ctx)
                    .title(R.string.generell_loading)
                    .content(R.string.npay_authorize_loading_check)
                    .progress(true, 0).cancelable(false)
                    .show();

            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    if(loadingDialog != null) loadingDialog.dismiss();

                    // Success and rejection both need a message in the body. A body without one is
                    // shown on the error screen with the HTTP reason phrase.
                    if(response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                        if(!response.body().getSuccess()) {
                            ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, response.body().getMessage());
                        } else {
                            // The calling Activity is finished before the success screen starts,
                            // which takes the payment form off the back stack. The success text
                            // shows value formatted by Utils.getCurrencyString and the app name.
                            if(ctx instanceof Activity) ((Activity)ctx).finish();
                            ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_SUCCESS,
                                    ctx.getString(R.string.npay_payment_successful, Utils.getCurrencyString(value), ctx.getString(R.string.const_app_name)));
                            loadUserInfo(ctx);
                        }
                    } else {
                        ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, response.message());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    if(loadingDialog != null) loadingDialog.dismiss();

                    // An unresolvable host shows a toast. Every other transport failure opens the
                    // error result screen with the throwable's message.
                    if (t instanceof UnknownHostException) {
                        Toast.makeText(ctx, R.string.error_resolve_server, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_ERROR, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads the payment history when the payment flag is on and hands it to PaymentsTransaction.
     * HTTP errors and transport failures stop the spinner and show a toast, unlike the public
     * loaders, which only log.
     */
    public static void loadNpayHistory(final Context ctx, final SwipeRefreshLayout progress){
        APIInterfaceNpay apiService = getClientWithAccessToken(ctx).create(APIInterfaceNpay.class);
        Call<List<Payments>> call = apiService.getNpayHistory();

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            if(progress != null) progress.setRefreshing(false);
            return;
        }else{
            call.enqueue(new Callback<List<Payments>>() {
                @Override
                public void onResponse(@NonNull Call<List<Payments>> call, @NonNull final Response<List<Payments>> response) {
                    if(progress != null) progress.setRefreshing(false);
                    if(response.isSuccessful() && response.body() != null) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new PaymentsTransaction(response));
                        realm.close();
                    }else{
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Payments>> call, @NonNull Throwable t) {
                    if(progress != null) progress.setRefreshing(false);
                    String error = t.getMessage();

                    if(t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /*** NPAY STAFF ***/

    public static void createBankAccount(final Context ctx, String bankName, String iban, String ownerName, String street, String city, String zip, String country){
        // Creates a payout bank account from seven text parts under a non-cancelable dialog.
        // Success reloads the bank list and, when ctx is an ActivityBankAddNew, calls its
        // acknowledgeBankAdded. With any other context that step is only logged.
        APIInterfacePayout apiService = getClientWithAccessToken(ctx).create(APIInterfacePayout.class);

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            Call<ResponseSuccess> call = apiService.createBankAccount(RequestBody.create(MediaType.parse("text/plain"), bankName),
                    RequestBody.create(MediaType.parse("text/plain"), iban),
                    RequestBody.create(MediaType.parse("text/plain"), ownerName),
                    RequestBody.create(MediaType.parse("text/plain"), street),
                    RequestBody.create(MediaType.parse("text/plain"), city),
                    RequestBody.create(MediaType.parse("text/plain"), zip),
                    RequestBody.create(MediaType.parse("text/plain"), country));
            MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                    .title(R.string.generell_loading)
                    .content(R.string.payout_create_bank_please_wait).progress(true, 0)
                    .cancelable(false)
                    .show();
            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    if (dialog != null) dialog.dismiss();

                    if (response.body() == null || !response.isSuccessful()) {
                        errorView(response.message());
                    } else if (!response.body().getSuccess()) {
                        // A rejection shows the server message, or the HTTP reason phrase when
                        // there is none, inserted literally with replace.
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replace("!!error!!", response.body().getMessage() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_LONG).show();
                    } else {
                        loadBankAccounts(ctx);
                        if(ctx instanceof ActivityBankAddNew){
                            ((ActivityBankAddNew)ctx).acknowledgeBankAdded();
                        }else{
                            Log.e(ctx.getPackageName(), "CTX is null or not instance of ActivityBankAddNew");
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    if (dialog != null) dialog.dismiss();

                    String error = t.getMessage();

                    if (t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    errorView(error);
                }

                private void errorView(String errorMessage) {
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", errorMessage), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Deletes a bank account on the server. On success it removes the account locally with
     * BankDeleteTransaction instead of reloading the list. The call object is created before the
     * flag check but only enqueued when payments are on.
     */
    public static void deleteBankAccount(final Context ctx, final int bankId){
        APIInterfacePayout apiService = getClientWithAccessToken(ctx).create(APIInterfacePayout.class);
        Call<ResponseSuccess> call = apiService.deleteBankAccount(bankId);

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                    .title(R.string.generell_loading)
                    .content(R.string.payout_remove_bank_please_wait).progress(true, 0)
                    .cancelable(false)
                    .show();
            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    if (dialog != null) dialog.dismiss();

                    // A reply without a message is treated as an error and shows the HTTP reason
                    // phrase.
                    if(!response.isSuccessful() || response.body() == null || response.body().getMessage() == null) {
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    } else if (!response.body().getSuccess()) {
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                    } else {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new BankDeleteTransaction(bankId));
                        realm.close();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    if (dialog != null) dialog.dismiss();

                    String error = t.getMessage();

                    if (t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Sends amount to the bank account bankId. The double goes as Java number text: 25 becomes
     * "25.0" and 12.5 stays "12.5". Success reloads the user and, when ctx is an
     * ActivityBankPayout, calls its acknowledgeTransfer; otherwise it logs.
     */
    public static void payoutMoney(final Context ctx, int bankId, double amount){
        APIInterfacePayout apiService = getClientWithAccessToken(ctx).create(APIInterfacePayout.class);

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            Call<ResponseSuccess> call = apiService.transferMoney(bankId, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(amount)));
            MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                    .title(R.string.generell_loading)
                    .content(R.string.payout_transfer_please_wait).progress(true, 0)
                    .cancelable(false)
                    .show();
            call.enqueue(new Callback<ResponseSuccess>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull Response<ResponseSuccess> response) {
                    if (dialog != null) dialog.dismiss();

                    if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                        if (!response.body().getSuccess()) {
                            Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                        } else {
                            loadUserInfo(ctx);
                            if(ctx instanceof ActivityBankPayout){
                                ((ActivityBankPayout)ctx).acknowledgeTransfer();
                            }else{
                                Log.e(ctx.getPackageName(), "CTX is null or not instance of ActivityBankPayout");
                            }
                        }
                    } else {
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                    if (dialog != null) dialog.dismiss();

                    String error = t.getMessage();

                    if (t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Loads the bank accounts when the payment flag is on and hands them to BankTransaction. HTTP
     * errors and transport failures show a toast.
     */
    public static void loadBankAccounts(final Context ctx){
        APIInterfacePayout apiService = getClientWithAccessToken(ctx).create(APIInterfacePayout.class);
        Call<List<Bank>> call = apiService.getBankAccounts();

        if(!ctx.getResources().getBoolean(R.bool.const_option_payment)){
            return;
        }else{
            call.enqueue(new Callback<List<Bank>>() {
                @Override
                public void onResponse(@NonNull Call<List<Bank>> call, @NonNull final Response<List<Bank>> response) {
                    if(response.isSuccessful() && response.body() != null) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new BankTransaction(response));
                        realm.close();
                    }else{
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Bank>> call, @NonNull Throwable t) {
                    String error = t.getMessage();

                    if(t instanceof UnknownHostException) {
                        error = ctx.getString(R.string.error_resolve_server);
                    }

                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /*** TICKETS ***/

    public static void getTicketOrders(final Context ctx){
        // Mirrors the user's ticket orders into Realm. Orders missing from the response are
        // deleted together with their ticket lists, and received orders are upserted. Errors log
        // and show a toast.
        APIInterfaceTickets apiService = getClientWithAccessToken(ctx).create(APIInterfaceTickets.class);
        Call<List<TicketOrder>> call = apiService.getTicketOrders();
        call.enqueue(new Callback<List<TicketOrder>>() {
            @Override
            public void onResponse(@NonNull Call<List<TicketOrder>> call, @NonNull final Response<List<TicketOrder>> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            RealmResults<TicketOrder> rows = realm.where(TicketOrder.class).not().in("id", ids).findAll();
                            // The ticket lists of stale orders are deleted before the orders,
                            // while the orders still exist to reach them. An exception there is
                            // swallowed so the orders below are still removed.
                            try {
                                for(TicketOrder row : rows){
                                    if(row != null) row.getTickets().deleteAllFromRealm();
                                }
                            }catch(Exception ignored){}
                            rows.deleteAllFromRealm();

                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }else{
                    Log.e("DBG", "getTicketOrders: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TicketOrder>> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "getTicketOrders: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads one order by id and upserts it. Nothing is deleted, and errors log and show a toast.
     */
    public static void getTicketOrder(final Context ctx, int id){
        APIInterfaceTickets apiService = getClientWithAccessToken(ctx).create(APIInterfaceTickets.class);
        Call<TicketOrder> call = apiService.getTicketOrder(id);
        call.enqueue(new Callback<TicketOrder>() {
            @Override
            public void onResponse(@NonNull Call<TicketOrder> call, @NonNull final Response<TicketOrder> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }else{
                    Log.e("DBG", "getTicketOrder: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TicketOrder> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "getTicketOrder: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns the cart into form fields and starts a ticket purchase. On success it opens the
     * returned redirect URL in ActivityWebView with FINISH_MODE_TICKETS.
     */
    public static void buyTickets(final Context ctx, int eventId, String formPhone, String formPayOption, String formIdCardType, String formNationality, ArrayList<TicketBookingViewModel.PackageInfo> packageCarts) {
        APIInterfaceTickets apiService = getClientWithAccessToken(ctx).create(APIInterfaceTickets.class);

        HashMap<String, String> postData = new HashMap<>();
        // Each cart entry i becomes three fields. Example: two entries give tickets[0][id],
        // tickets[0][amount] and tickets[0][price], then the same three with index 1. The values
        // are the concatenated text of package id, amount and package price.
        for(int i = 0; i < packageCarts.size(); i++){
            TicketBookingViewModel.PackageInfo packageInfo = packageCarts.get(i);
            postData.put("tickets[" + i + "][id]", packageInfo.getTicketPackage().getId() + "");
            postData.put("tickets[" + i + "][amount]", packageInfo.getAmount() + "");
            postData.put("tickets[" + i + "][price]", packageInfo.getTicketPackage().getPrice() + "");
        }
        // nationality and card_type are sent only when given, so a null leaves the key out of the
        // map.
        if(formNationality != null) postData.put("nationality", formNationality);
        if(formIdCardType != null) postData.put("card_type", formIdCardType);
        Call<ResponseTopUp> call = apiService.buyTickets(Integer.toString(eventId), formPhone, formPayOption, postData);
        // The dialog cannot be cancelled, so it stays until one of the callbacks dismisses it.
        MaterialDialog loadingDialog = new MaterialDialog.Builder(ctx)
                .title(R.string.generell_loading)
                .content(R.string.payment_wait)
                .progress(true, 0)
                .cancelable(false)
                .show();

        call.enqueue(new Callback<ResponseTopUp>() {
            @Override
            public void onResponse(@NonNull Call<ResponseTopUp> call, @NonNull Response<ResponseTopUp> response) {
                if (loadingDialog != null) loadingDialog.dismiss();

                // Unlike topUpNpay, success does not check the redirect URL; the body's URL goes
                // to the web view as it is.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    ActivityWebView.startWebView(ctx, response.body().getRedirectUrl(), ctx.getString(R.string.events_tickets), ActivityWebView.FINISH_MODE_TICKETS);
                } else {
                    if (response.body() != null && response.body().getMessage() != null && !response.body().getMessage().isEmpty()){
                        Log.e("DBG", "buyTickets: Fehler beim Laden: " + response.message());
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                    }else{
                        Log.e("DBG", "buyTickets: Fehler beim Laden: " + response.message());
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseTopUp> call, @NonNull Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();

                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "buyTickets: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*** LOUNGES ***/

    public static void loadLounges(final Context ctx, final SwipeRefreshLayout progress){
        // Gated by the lounges flag, stopping the spinner at once when it is off. The list goes to
        // LoungeTransaction, and HTTP errors and transport failures log and show a toast.
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            if(progress != null) progress.setRefreshing(false);
            return;
        }
        APIInterfaceLounges apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceLounges.class);
        Call<List<Lounge>> call = apiService.getLounges();
        call.enqueue(new Callback<List<Lounge>>() {
            @Override
            public void onResponse(@NonNull Call<List<Lounge>> call, @NonNull final Response<List<Lounge>> response) {
                if(progress != null) progress.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("DBG", "loadLounges: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                } else {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new LoungeTransaction(response));
                    realm.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Lounge>> call, @NonNull Throwable t) {
                if (progress != null) progress.setRefreshing(false);
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "loadLounges: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads one lounge and upserts it. It uses the header-only client in every case, so no token
     * is sent even for a logged-in user.
     */
    public static void loadLounge(final Context ctx, int id){
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            return;
        }
        APIInterfaceLounges apiService = getClientWithoutAccessToken(ctx, false).create(APIInterfaceLounges.class);
        Call<Lounge> call = apiService.getLounge(id);
        call.enqueue(new Callback<Lounge>() {
            @Override
            public void onResponse(@NonNull Call<Lounge> call, @NonNull final Response<Lounge> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }else{
                    Log.e("DBG", "loadLounge: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Lounge> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "loadLounge: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Mirrors the lounge bookings into Realm the way getTicketOrders does. Package lists of stale
     * bookings are deleted first, with exceptions there swallowed, then the stale bookings are
     * deleted and the received ones upserted.
     */
    public static void loadBookings(final Context ctx){
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            return;
        }
        APIInterfaceLounges apiService = getClientWithAccessToken(ctx).create(APIInterfaceLounges.class);
        Call<List<LoungeBooking>> call = apiService.getBookings();
        call.enqueue(new Callback<List<LoungeBooking>>() {
            @Override
            public void onResponse(@NonNull Call<List<LoungeBooking>> call, @NonNull final Response<List<LoungeBooking>> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Integer[] ids = new Integer[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                ids[i] = response.body().get(i).getId();
                            }
                            RealmResults<LoungeBooking> rows = realm.where(LoungeBooking.class).not().in("id", ids).findAll();
                            try {
                                for(int i = 0; i < rows.size(); i++){
                                    LoungeBooking row = rows.get(i);
                                    if(row != null) row.getPackages().deleteAllFromRealm();
                                }
                            }catch(Exception ignored){}
                            rows.deleteAllFromRealm();

                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }else{
                    Log.e("DBG", "loadBookings: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<LoungeBooking>> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "loadBookings: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads one booking over the token-carrying client and upserts it, without deleting
     * anything.
     */
    public static void loadBooking(final Context ctx, int id){
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            return;
        }
        APIInterfaceLounges apiService = getClientWithAccessToken(ctx).create(APIInterfaceLounges.class);
        Call<LoungeBooking> call = apiService.getBooking(id);
        call.enqueue(new Callback<LoungeBooking>() {
            @Override
            public void onResponse(@NonNull Call<LoungeBooking> call, @NonNull final Response<LoungeBooking> response) {
                if(response.isSuccessful() && response.body() != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(response.body());
                        }
                    });
                    realm.close();
                }else{
                    Log.e("DBG", "loadBooking: Fehler beim Laden: " + response.message());
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoungeBooking> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "loadBooking: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Books a lounge with the cart turned into packages[i][id], [amount] and [price] fields, like
     * buyTickets. formDate is formatted with the same pattern as Gson dates, in the device's
     * default time zone. The event id and persons go as decimal text. formPayOption must not be
     * null, since equals is called on it.
     */
    public static void bookLounge(final Context ctx, int loungeId, int formEventId, int formPersons, Date formDate, String formPhone, String formNotes, final String formPayOption, String formNationality, String formIdCardType, ArrayList<LoungeBookingViewModel.PackageInfo> packageCarts) {
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            return;
        }
        APIInterfaceLounges apiService = getClientWithAccessToken(ctx).create(APIInterfaceLounges.class);
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(formDate);

        HashMap<String, String> postData = new HashMap<>();
        for(int i = 0; i < packageCarts.size(); i++){
            LoungeBookingViewModel.PackageInfo packageInfo = packageCarts.get(i);
            postData.put("packages[" + i + "][id]", packageInfo.getLoungePackage().getId() + "");
            postData.put("packages[" + i + "][amount]", packageInfo.getAmount() + "");
            postData.put("packages[" + i + "][price]", packageInfo.getLoungePackage().getPrice() + "");
        }
        if(formNationality != null) postData.put("nationality", formNationality);
        if(formIdCardType != null) postData.put("card_type", formIdCardType);
        Call<ResponseTopUp> call = apiService.bookLounge(loungeId, Integer.toString(formEventId), Integer.toString(formPersons), dateString, formPhone, formNotes, formPayOption, postData);
        MaterialDialog loadingDialog = new MaterialDialog.Builder(ctx)
                .title(R.string.generell_loading)
                .content(R.string.payment_wait)
                .progress(true, 0)
                .cancelable(false)
                .show();

        call.enqueue(new Callback<ResponseTopUp>() {
            @Override
            public void onResponse(@NonNull Call<ResponseTopUp> call, @NonNull Response<ResponseTopUp> response) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The pay option decides the path. It is compared with the lower-cased name of
                    // PayOption.Bar, for example "bar" for a constant named Bar. On a match,
                    // bookings reload, the success screen opens and EventLoungeBookingSuccessful
                    // is posted. Any other option opens the redirect URL in ActivityWebView with
                    // FINISH_MODE_LOUNGE.
                    if (formPayOption.equals(LoungeBookingViewModel.PayOption.Bar.name().toLowerCase())) {
                        loadBookings(ctx);
                        ActivityResultNpay.startResult(ctx, ActivityResultNpay.MODE_SUCCESS, ctx.getString(R.string.booking_payment_successful));
                        EventBus.getDefault().post(new EventLoungeBookingSuccessful());
                    } else {
                        ActivityWebView.startWebView(ctx, response.body().getRedirectUrl(), ctx.getString(R.string.menu_drawer_vip_lounges), ActivityWebView.FINISH_MODE_LOUNGE);
                    }
                } else {
                    // A non-empty server message is preferred for the toast. The log line records
                    // the HTTP reason phrase either way.
                    if (response.body() != null && response.body().getMessage() != null && !response.body().getMessage().isEmpty()){
                        Log.e("DBG", "bookLounge: Fehler beim Laden: " + response.message());
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                    }else{
                        Log.e("DBG", "bookLounge: Fehler beim Laden: " + response.message());
                        Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseTopUp> call, @NonNull Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Log.e("DBG", "bookLounge: Fehler beim Laden: " + error);
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up a scanned QR code, gated by the lounges flag, and reports through EventScanQRCode
     * with a three-state flag. It carries true plus the response when the server accepts, false
     * with no response when the server rejects (showing its message if present), and null when the
     * request fails at HTTP or transport level, which also shows a toast.
     */
    public static void loadQRCode(final Context ctx, final String qrcode){
        if(!ctx.getResources().getBoolean(R.bool.const_option_lounges)){
            return;
        }
        APIInterfaceLounges apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceLounges.class);
        Call<ResponseQRCodeScan> call = apiService.scanQRCode(qrcode);
        call.enqueue(new Callback<ResponseQRCodeScan>() {
            @Override
            public void onResponse(@NonNull Call<ResponseQRCodeScan> call, @NonNull final Response<ResponseQRCodeScan> response) {
                if(response.isSuccessful() && response.body() != null) {
                    if(response.body().getSuccess()){
                        EventBus.getDefault().post(new EventScanQRCode(true, qrcode, response.body()));
                    }else{
                        if (response.body().getMessage() != null){
                            Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.body().getMessage()), Toast.LENGTH_LONG).show();
                        }
                        EventBus.getDefault().post(new EventScanQRCode(false, qrcode, null));
                    }
                }else{
                    EventBus.getDefault().post(new EventScanQRCode(null, qrcode, null));
                    Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", response.message()), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseQRCodeScan> call, @NonNull Throwable t) {
                String error = t.getMessage();
                if(t instanceof UnknownHostException) {
                    error = ctx.getString(R.string.error_resolve_server);
                }
                Toast.makeText(ctx, ctx.getString(R.string.error_load).replaceAll("!!error!!", error), Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EventScanQRCode(null, qrcode, null));
            }
        });
    }

    /*** TRACKING ***/

    public static void postAdView(final Context ctx, int adId){
        // Reports that ad adId was shown, with the token for a logged-in user. Both callbacks are
        // empty, so neither result nor failure shows anywhere.
        APIInterfaceAds  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceAds.class);
        Call<ResponseSuccess> call = apiService.postAdView(adId);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull final Response<ResponseSuccess> response) {
                //Success
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                //No info needed on tracking failed
            }
        });
    }

    /*** LEGAL ***/

    public static void loadLegal(final Context ctx){
        // Fetches the three legal texts, GTC, imprint and privacy, as three independent calls on
        // one service. Each successful answer is saved through its own Legal method. A failed call
        // saves nothing, so the stored texts can come from different loads.
        APIInterfaceLegal  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfaceLegal.class);

        apiService.getGTC().enqueue(new Callback<ResponseLegal>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLegal> call, @NonNull final Response<ResponseLegal> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Legal.saveGTC(ctx, response.body().getText());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLegal> call, @NonNull Throwable t) {
                // No action needed
            }
        });

        apiService.getImprint().enqueue(new Callback<ResponseLegal>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLegal> call, @NonNull final Response<ResponseLegal> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Legal.saveImprint(ctx, response.body().getText());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLegal> call, @NonNull Throwable t) {
                // No action needed
            }
        });

        apiService.getPrivacy().enqueue(new Callback<ResponseLegal>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLegal> call, @NonNull final Response<ResponseLegal> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Legal.savePrivacy(ctx, response.body().getText());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLegal> call, @NonNull Throwable t) {
                // No action needed
            }
        });
    }

    /*** PUSH ***/

    public static void sendPushToken(final Context ctx, String pushToken){
        // Sends the push token to the server, with the account token when logged in. loginUser
        // calls it right after a login with User.getPushId. Results are ignored.
        APIInterfacePush  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfacePush.class);
        Call<ResponseSuccess> call = apiService.sendPushToken(pushToken);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull final Response<ResponseSuccess> response) {
                // No action needed on success
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                // No action needed on failure
            }
        });
    }

    /**
     * Reports a session using the value of User.getPushId, with the account token when logged in.
     * Both callbacks are empty.
     */
    public static void sendSession(final Context ctx){
        APIInterfacePush  apiService = getClientWithoutAccessToken(ctx, true).create(APIInterfacePush.class);
        User.getPushId(ctx);
        Call<ResponseSuccess> call = apiService.sendSession(User.getPushId(ctx));
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSuccess> call, @NonNull final Response<ResponseSuccess> response) {
                // No action needed on success
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSuccess> call, @NonNull Throwable t) {
                // No action needed on failure
            }
        });
    }


}
