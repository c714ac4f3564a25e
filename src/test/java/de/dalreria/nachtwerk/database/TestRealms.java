/*
 * Shared helpers for the database and deserializer tests. freshDefault gives each test its own
 * empty default Realm, and save writes rows in one transaction. await polls async Realm work by
 * running the main looper. iso and gson create and read dates in the back end's formats.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: a fresh, empty default Realm per test, storing rows, waiting for async
 * transactions, and JSON dates in the back end's form.
 */
public final class TestRealms {

    private TestRealms() {
    }

    /**
     * A random file name per call means every test, and every reset within a test, starts with an
     * empty Realm.
     */
    public static void freshDefault() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("test-" + UUID.randomUUID()).build());
    }

    /**
     * insertOrUpdate writes by primary key inside one transaction, so saving a row with an
     * existing id replaces that row instead of adding one.
     */
    public static void save(final RealmModel... objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (RealmModel object : objects) {
                r.insertOrUpdate(object);
            }
        });
        realm.close();
    }

    /** Runs the main looper until the condition holds (async transactions), at most 5 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5 s. The condition is checked before each idle and once more at the end,
        // so the last state decides the result.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** ISO-8601 with offset, minutes from now. */
    public static String iso(long minutesFromNow) {
        // For example, iso(-60) is one hour ago, with the offset written as in +02:00. The long
        // 60000L keeps the multiplication from overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    /** The Gson setup of APIClient.getGson without its adapters. */
    public static Gson gson() {
        // The date format lets date fields written as "yyyy-MM-dd HH:mm:ss" be parsed without any
        // adapter.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
}
