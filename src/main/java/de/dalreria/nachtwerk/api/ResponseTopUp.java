/*
 * Gson reads the reply to a payment order into success, message and redirect URL. getRedirectUrl
 * returns null when "redirect_url" is missing, and success then reads false if its key is missing
 * too.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a payment order (top-up, tickets, lounge booking): the payment provider's page to
 * open in ActivityWebView.
 */
public class ResponseTopUp {

    @SerializedName("success")
    boolean success;
    @SerializedName("message")
    String message;
    @SerializedName("redirect_url")
    String redirectUrl;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
