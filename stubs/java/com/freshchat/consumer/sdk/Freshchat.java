/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. It keeps what the app hands it
 * (configuration, notification configuration, user and user properties, push token) in memory;
 * with no chat service there are no messages: the unread count is 0, no push message is the
 * chat's, and the conversation and FAQ screens are not shown (the request is logged).
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0));
    }

    public FreshchatUser getUser() {
        return user;
    }

    /**
     * The restore id is ignored here; the Freshchat SDK uses it to bring back the user's earlier
     * conversations on a new install or device.
     */
    public Freshchat identifyUser(String externalId, String restoreId) {
        user.externalId = externalId == null ? "" : externalId;
        return this;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public Freshchat setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
        return this;
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
    }

    public void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public void handleFcmMessage(RemoteMessage message) {
        Log.i(TAG, "No chat service: push message not handled");
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Log.i(TAG, "No chat service: conversations " + options.tags + " (" + options.filteredViewTitle + ") not shown");
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Log.i(TAG, "No chat service: FAQ " + options.tags + " (" + options.filteredViewTitle + ") not shown");
    }
}
