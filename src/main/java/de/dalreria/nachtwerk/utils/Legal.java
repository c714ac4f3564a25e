/*
 * Stores the three legal HTML texts in a private SharedPreferences file, one key per text. Callers
 * save what the back end sent and read it back later. A missing key reads as null, which
 * ActivityWebView turns into a "not loaded" notice.
 */
package de.dalreria.nachtwerk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The three legal texts (GTC, imprint, privacy) as the back end sent them last (HTML), kept in
 * SharedPreferences for ActivityWebView. A text never loaded is null.
 */
public class Legal {

    /**
     * Name of the private preferences file. The three texts use the keys "gtc", "imprint" and
     * "privacy".
     */
    private static final String PREFERENCES = "legal";

    public static void saveGTC(Context context, String text) {
        save(context, "gtc", text);
    }

    public static void saveImprint(Context context, String text) {
        save(context, "imprint", text);
    }

    public static void savePrivacy(Context context, String text) {
        save(context, "privacy", text);
    }

    public static String getGTC(Context context) {
        return get(context, "gtc");
    }

    public static String getImprint(Context context) {
        return get(context, "imprint");
    }

    public static String getPrivacy(Context context) {
        return get(context, "privacy");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String text) {
        // apply() writes asynchronously, but a get right after sees the new value in memory.
        // Saving null removes the key, so the text then reads as never loaded.
        preferences(context).edit().putString(key, text).apply();
    }

    private static String get(Context context, String key) {
        // The null default is what marks a text as never loaded.
        return preferences(context).getString(key, null);
    }
}
