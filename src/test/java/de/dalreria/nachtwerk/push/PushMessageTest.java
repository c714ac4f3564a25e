/*
 * Exercises the messaging service directly. onNewToken must store the token locally and send it to
 * the back end, and onMessageReceived must turn an event push into exactly one notification. The
 * notification's content Intent is then replayed into ActivityMain, which must forward to
 * ActivityEventDetails with the event id taken from the push's params JSON.
 */
package de.dalreria.nachtwerk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.events.ActivityEventDetails;

/** A new push token goes to the back end; an event push becomes a notification that opens the event. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void eventPushOpensTheEvent() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", User.getPushId(service));
        // The upload runs asynchronously, so the fake server is polled until it holds the token
        // under this key.
        assertTrue(RunningApp.waitFor(() -> "fcm-token-1".equals(app.server.pushId("5e1f00d0c0ffee42"))));

        // params is a JSON string inside the data map; its type and eventID decide where the
        // notification leads, here to event 2.
        service.onMessageReceived(new RemoteMessage.Builder("nachtwerk@fcm")
                .addData("title", "Techno Saturday")
                .addData("text", "Heute ab 23 Uhr")
                .addData("params", "{\"type\":\"event\",\"eventID\":2,\"attachment\":\"\"}")
                .build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and it carries the push's title and text unchanged.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Techno Saturday", shadowOf(notification).getContentTitle().toString());
        assertEquals("Heute ab 23 Uhr", shadowOf(notification).getContentText().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, open).setup().get();
        // peekNextStartedActivity leaves the Intent in place, so the poll can wait for
        // ActivityEventDetails and the following line can still read it.
        assertTrue(RunningApp.waitFor(() -> {
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && ActivityEventDetails.class.getName().equals(started.getComponent().getClassName());
        }));
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("EVENT_ID", -1));
    }
}
