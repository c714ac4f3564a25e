/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. The outcome of a Freshchat call.
 */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    /**
     * Success is the only status here; the SDK's enum also has error statuses.
     */
    STATUS_SUCCESS
}
