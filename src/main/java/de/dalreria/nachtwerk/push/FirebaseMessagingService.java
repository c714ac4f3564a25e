/*
 * Handles push tokens and incoming messages from Firebase Cloud Messaging. A new token is stored
 * for the user, sent to the app's API and registered with Freshchat. Freshchat messages are passed
 * to that SDK and announced on the EventBus. Any other message has its title, body, optional image
 * and event id read from its data payload, or else from its notification payload, and is shown by
 * showNotification as a notification that opens ActivityMain.
 */
package de.dalreria.nachtwerk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.RemoteMessage;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventNewSupportMessage;
import de.dalreria.nachtwerk.database.User;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService
{
    /**
     * Key of the extra under which ActivityMain receives the event id.
     */
    public static String EXTRA_EVENT_ID = "eventID";

    @Override
    public void onNewToken(String token)
    {
        User.setPushId(getApplicationContext(), token);
        APIClient.sendPushToken(getApplicationContext(), token);
        Freshchat.getInstance(this).setPushRegistrationToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        // Support-chat messages are shown by the SDK, so no notification of this app is built for
        // them.
        if (Freshchat.isFreshchatNotification(message))
        {
            Freshchat.getInstance(this).handleFcmMessage(message);
            EventBus.getDefault().post(new EventNewSupportMessage());
        } else
        {
            // Defaults: an empty title is later replaced by the app name, and an id of -1 means no
            // event.
            String title = "";
            String body = "";
            String eventImage = null;
            int eventId = -1;

            // A data payload takes precedence. The notification payload is only read when the data
            // map is empty.
            if (message.getData().size() > 0)
            {
                Map<String, String> data = message.getData();

                if (data.containsKey("title"))
                    title = data.get("title");
                if (data.containsKey("text"))
                    body = data.get("text");

                // params holds a JSON string. The type user_info_update reloads user info, and the
                // type event supplies the attachment and the eventID. Other types change nothing.
                // A parse failure is logged, and the notification is still shown with the title
                // and body already read.
                if (data.containsKey("params"))
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(data.get("params"));

                        String type = jsonObject.optString("type");
                        if (type != null)
                            if (type.equalsIgnoreCase("user_info_update"))
                                APIClient.loadUserInfo(this);
                            else if (type.equalsIgnoreCase("event"))
                            {
                                // A missing attachment yields an empty string, which later skips
                                // the large icon.
                                eventImage = jsonObject.optString("attachment", "");
                                eventId = jsonObject.optInt("eventID", -1);
                            }
                    } catch (Exception e)
                    {
                        Log.e("", "Error parsing push message");
                    }
                }
            } else if (message.getNotification() != null)
            {
                body = message.getNotification().getBody();
                title = message.getNotification().getTitle();
            }

            // Example: data with an empty title and text "Hi" shows the app name as title and "Hi"
            // as body.
            showNotification((title == null || title.isEmpty()) ? getString(R.string.const_app_name) : title, body, eventImage, eventId);
        }
    }

    public void showNotification(final String title, final String body, String eventImage, int eventId)
    {
        // The clock truncated to int serves as the notification id, so successive notifications
        // usually get different ids and none replaces an earlier one.
        final int unique = (int) System.currentTimeMillis();

        final String groupKey = getString(R.string.const_app_name);

        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The id goes into the intent only when it is 0 or more, so the -1 default never reaches
        // the activity.
        if (eventId >= 0)
        {
            intent.putExtra(EXTRA_EVENT_ID, eventId);
        }

        // A clock-based request code keeps pending intents with different event extras apart.
        PendingIntent pending = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Every notification is marked as the summary of a group keyed by the app name.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setColorized(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                .setColor(getResources().getColor(R.color.colorAccent))
                .setSound(defaultSoundUri)
                .setContentIntent(pending)
                .setGroup(groupKey)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setGroupSummary(true);

        // An attachment without an http or https scheme gets a fixed host prefix. submit().get()
        // blocks until Glide has the bitmap, and any failure leaves the notification without a
        // large icon.
        if (eventImage != null && !eventImage.isEmpty())
        {
            try
            {
                String bitmapURL = eventImage;
                if (eventImage != null && (!eventImage.startsWith("http://") && !eventImage.startsWith("https://")))
                    bitmapURL = "https://partyapp.example/" + eventImage;

                Bitmap bmp = Glide.with(this).asBitmap().load(bitmapURL).submit().get();
                if (bmp != null)
                    notificationBuilder.setLargeIcon(bmp);
            } catch (Exception ignored)
            {

            }
        }

        final NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a notification manager nothing is shown.
        if (mNotifyMgr == null)
            return;

        // From Android 8.0 the channel named in the builder must exist before notify, so it is
        // created here with default importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel mChannel = new NotificationChannel(channelId, getString(R.string.const_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLightColor(getResources().getColor(R.color.colorAccent));
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // If notify throws, it is tried once more on the main thread. A failure to post that retry
        // is ignored.
        try
        {
            mNotifyMgr.notify(unique, notificationBuilder.build());
        } catch (Exception e)
        {
            try
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mNotifyMgr.notify(unique, notificationBuilder.build());
                    }
                });
            } catch (Exception ignored)
            {

            }
        }
    }
}
