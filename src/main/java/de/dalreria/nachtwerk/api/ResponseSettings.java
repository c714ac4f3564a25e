/*
 * Gson reads the reply into a single Settings Realm object under "settings". getSettings returns
 * that object, or null when the key is absent.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.database.Settings;

/**
 * Answer of the app settings call; the settings object is stored as it is.
 */
public class ResponseSettings {

    @SerializedName("settings")
    Settings settings;

    public Settings getSettings() {
        return settings;
    }
}
