/*
 * Process-wide startup: it sets the default Realm configuration, checks the stored schema, and
 * then sets up the Freshchat support chat and its notifications. Realm.init must run before the
 * configuration builder is used, and Freshchat's init must run before its user property and
 * notification settings are applied.
 */
package de.dalreria.nachtwerk;

import android.app.Application;

import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;

import de.dalreria.nachtwerk.database.RealmMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public class ApplicationNachtwerk extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Realm.init(this);

		RealmConfiguration config = new RealmConfiguration.Builder()
				.name(getPackageName())
				.schemaVersion(6)
				.migration(new RealmMigration())
				.build();
		Realm.setDefaultConfiguration(config);
		try {
			// Opening and closing the default instance here makes Realm check the schema at
			// startup, rather than at the first real database access.
			Realm.getDefaultInstance().close();
		} catch (RealmMigrationNeededException e) {
			// drop the stored data if the schema cannot be migrated
			Realm.deleteRealm(config);
		}

		FreshchatConfig freshchatConfig = new FreshchatConfig(
				"YOUR_FRESHCHAT_APP_ID",
				"YOUR_FRESHCHAT_APP_KEY");
		freshchatConfig.setCameraCaptureEnabled(false);
		freshchatConfig.setGallerySelectionEnabled(true);
		// Every Freshchat call fetches the instance through the application context, so no
		// activity is held by the SDK.
		Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
		// Tags the chat user with the app name from resources, so conversations can be told apart
		// by app.
		Freshchat.getInstance(getApplicationContext()).setUserProperty("discoapp", getString(R.string.const_app_name));

		FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
				.setNotificationSoundEnabled(true)
				.setSmallIcon(R.drawable.ic_stat_ic_notification)
				.setLargeIcon(R.drawable.ic_stat_ic_notification)
				.launchActivityOnFinish(ActivityMain.class.getName()) // Refers to the activity to be in foreground while opening a notification for conversation in Freshchat
				.setPriority(NotificationCompat.PRIORITY_HIGH); // Refers to the android Notification priority
		Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);
	}
}
