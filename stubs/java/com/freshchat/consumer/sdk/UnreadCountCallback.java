/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. Told the unread-message count by
 * Freshchat.getUnreadCountAsync.
 */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {

    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
