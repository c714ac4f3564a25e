/*
 * Maps geofencing status codes from Google Play services to localized message text; it is visible
 * only within its package.
 */
package de.dalreria.nachtwerk.geofance;

import android.content.Context;

import com.google.android.gms.location.GeofenceStatusCodes;

import de.dalreria.nachtwerk.R;

/**
 * Text for the error codes of a geofencing event.
 */
class GeofenceErrorMessages {

    static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return context.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return context.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return context.getString(R.string.geofence_too_many_pending_intents);
            default:
                // Any other code is passed as the format argument, so the text can include the raw
                // number.
                return context.getString(R.string.geofence_unknown_error, errorCode);
        }
    }
}
