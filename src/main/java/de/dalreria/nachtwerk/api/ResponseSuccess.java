/*
 * Gson reads the outcome of a back-end action into a flag and a message. A reply without "success"
 * reads as false, so it counts as a failure.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

/**
 * Plain answer of the back end's actions: success, and a message to show (set when success is
 * false).
 */
public class ResponseSuccess {

    @SerializedName("success")
    boolean success;
    @SerializedName("message")
    String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
