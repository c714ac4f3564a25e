/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. The app's Freshchat configuration (app id
 * and key, camera and gallery attachments), kept by Freshchat.init.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

    private final String appId;
    private final String appKey;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean cameraCaptureEnabled) {
        this.cameraCaptureEnabled = cameraCaptureEnabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean gallerySelectionEnabled) {
        this.gallerySelectionEnabled = gallerySelectionEnabled;
        return this;
    }

    @Override
    public String toString() {
        return "FreshchatConfig{appId=" + appId + ", camera=" + cameraCaptureEnabled
                + ", gallery=" + gallerySelectionEnabled + "}";
    }
}
