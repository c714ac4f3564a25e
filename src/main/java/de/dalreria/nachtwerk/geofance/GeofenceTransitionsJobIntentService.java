/*
 * Checks the user into the current event when the device stays inside a circle around the club
 * location. startGeofancing asks for fine location permission and registers a single geofence. The
 * system then delivers transitions to the broadcast receiver, which hands the intent to
 * onHandleWork on a background worker. There, a dwell transition first refreshes the stored events
 * from the backend, then picks the running or upcoming event from Realm and posts a check-in for
 * it. The geofencing client and pending intent are kept in static fields, so stopGeofancing
 * removes the same registration that was added.
 */
package de.dalreria.nachtwerk.geofance;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.api.APIInterfaceEvents;
import de.dalreria.nachtwerk.api.ResponseSuccess;
import de.dalreria.nachtwerk.database.Event;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * This class handles Geofence Transitions
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    private static final String TAG = "GeofenceTransitionsIS";

    /**
     * Every enqueueWork call for this service must use this same job id.
     */
    private static final int JOB_ID = 114;

    private static GeofencingClient geofencingClient;
    /**
     * Cached so that adding and removing geofences use one PendingIntent; removal matches the
     * registration by that intent.
     */
    private static PendingIntent geofencePendingIntent;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // onHandleWork runs off the main thread, which is why the network calls below can use
        // blocking execute().
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error is logged with a readable message and the intent is dropped.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(this,
                    geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }

        // Test that the reported transition was of interest.
        if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_DWELL) {

            // Get events from backend
            Realm realm = Realm.getDefaultInstance();

            // The refresh uses a client without an access token. A failure is only logged, and the
            // lookup below then works on whatever events are already stored.
            try {
                APIInterfaceEvents apiInterface = APIClient.getClientWithoutAccessToken(this, true).create(APIInterfaceEvents.class);
                Response response = apiInterface.getEvents().execute();
                if (response.isSuccessful() && response.body() != null)
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            APIClient.insertEvents(realm, response);
                        }
                    });
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // Read after the refresh so that a newly published event can be found.
            Event event = Event.getRunningOrUpcommingEvent(realm);

            // There is nothing to check into; the realm is closed on this exit as on the normal
            // one.
            if (event == null) {
                realm.close();
                return;
            }

            // Checkin into event from backend
            try {
                // Unlike the event download, the check-in call is sent with the user's access
                // token.
                APIInterfaceEvents apiInterface = APIClient.getClientWithAccessToken(this).create(APIInterfaceEvents.class);
                Response<ResponseSuccess> response = apiInterface.eventCheckin(event.getId()).execute();
                // Counts as checked in only when the HTTP call succeeds and the body reports
                // success; every other outcome just logs.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess())
                    Log.i(TAG, "User checked in");
                else
                    Log.i(TAG, "User NOT checked in");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            realm.close();
        }
    }

    /**
     * With show false and the permission not granted, the user is not asked; any registered
     * geofence is removed instead. Otherwise Dexter checks the permission, prompting if needed,
     * and registration happens only on grant.
     */
    public static void startGeofancing(final Activity activity, Boolean show) {

        if (!show && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopGeofancing(activity);
            return;
        }

        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        GeofenceTransitionsJobIntentService.doStartGeofancing(activity);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing the request lets the system permission dialog appear without
                        // an extra rationale screen.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    private static void doStartGeofancing(Context context) {
        geofencingClient = LocationServices.getGeofencingClient(context);
        // Failures are logged; success needs no action because the system keeps the geofence until
        // it is removed.
        geofencingClient.addGeofences(getGeofencingRequest(context), getGeofencePendingIntent(context))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Geofences added
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failed to add geofences
                        Log.e(TAG, "Error starting geofancing:\n" + e.toString());
                    }
                });
    }

    /**
     * Creates the client on demand, since this may be called before any geofence was added in this
     * process.
     */
    public static void stopGeofancing(final Context context) {
        if (geofencingClient == null) {
            geofencingClient = LocationServices.getGeofencingClient(context);
        }

        if (geofencingClient == null) {
            return;
        }

        geofencingClient.removeGeofences(getGeofencePendingIntent(context));
    }

    private static PendingIntent getGeofencePendingIntent(Context context) {
        if (geofencePendingIntent != null)
            return geofencePendingIntent;

        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls resolve to the same
        // broadcast pending intent, with its extras replaced.
        geofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return geofencePendingIntent;
    }

    private static GeofencingRequest getGeofencingRequest(Context context) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // The initial triggers fire ENTER and DWELL when the device is already inside the circle
        // at registration, so a user who is already at the club is handled too.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL);

        // Add the geofence to be monitored by geofencing service.
        builder.addGeofence(getGeofence(context));

        return builder.build();
    }

    private static Geofence getGeofence(Context context) {
        // The coordinates come from string resources and must parse as floats, or
        // NumberFormatException is thrown.
        float lat = Float.parseFloat(context.getString(R.string.club_location_latitude));
        float lng = Float.parseFloat(context.getString(R.string.club_location_longitude));
        // Builds a 75-metre circle with request id "0". DWELL fires after one minute inside, which
        // TimeUnit converts to 60000 ms. ENTER fires at once, but onHandleWork ignores it. The
        // fence never expires.
        return new Geofence.Builder()
                .setRequestId("0")
                .setCircularRegion(lat, lng, 75f)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL | Geofence.GEOFENCE_TRANSITION_ENTER)
                .setLoiteringDelay((int) TimeUnit.MINUTES.toMillis(1))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }
}
