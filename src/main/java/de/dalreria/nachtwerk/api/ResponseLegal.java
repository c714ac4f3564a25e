/*
 * Gson reads the legal text into one field. getText returns the HTML as received, or null when
 * "text" is missing.
 */
package de.dalreria.nachtwerk.api;

import com.google.gson.annotations.SerializedName;

/**
 * One legal text (GTC, imprint or privacy), as HTML.
 */
public class ResponseLegal {

    @SerializedName("text")
    String text;

    public String getText() {
        return text;
    }
}
