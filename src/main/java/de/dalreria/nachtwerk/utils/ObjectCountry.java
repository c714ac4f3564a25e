/*
 * Gson model for one country entry: name and code come from JSON, and the available flag can be
 * set after parsing, so one list can be marked against another. toString returns the name so that
 * adapters relying on toString display it.
 */
package de.dalreria.nachtwerk.utils;

import com.google.gson.annotations.SerializedName;

/**
 * One country of assets/nationalities.json: name, ISO 3166 code, and whether the payment
 * registration accepts it (supported_nationalities.json sets that by name).
 */
public class ObjectCountry {

    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    /**
     * Stays false unless the JSON sets it or setAvailable is called after parsing.
     */
    @SerializedName("available")
    private boolean available;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Spinners (ArrayAdapter) show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
