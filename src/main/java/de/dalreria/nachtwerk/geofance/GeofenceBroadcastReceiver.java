package de.dalreria.nachtwerk.geofance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class recieves Geofence Transitions and starts Service
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Hands the geofence intent to the job service so the network work runs off the receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        GeofenceTransitionsJobIntentService.enqueueWork(context,intent);
    }
}
