/*
 * Gson reads this reply to the Facebook check into two flags. A missing key leaves its flag false,
 * so an incomplete reply reads as failed and not registered.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Facebook check: whether a Facebook user id already has an account.
 */
public class ResponseCheckFb {

    @SerializedName("success")
    boolean success;
    @SerializedName("registered")
    boolean registered;

    public boolean getSuccess() {
        return success;
    }

    public boolean getRegistered() {
        return registered;
    }
}
