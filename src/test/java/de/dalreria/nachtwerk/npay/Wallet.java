/*
 * Static helpers that put a signed-up user's wallet into a known state by calling APIClient
 * directly. Each one then polls Realm until the server's answer has landed and throws an
 * AssertionError on timeout.
 */
package de.dalreria.nachtwerk.npay;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/** Test helper: a signed-up user's npay wallet, set up through the app's own calls. */
final class Wallet {

    private Wallet() {
    }

    /** Registers for npay (as the wizard's last page does, with two ID images). */
    static void register() throws IOException {
        File front = File.createTempFile("frontId", ".png");
        File back = File.createTempFile("backId", ".png");
        // The files hold three bytes each, and the helper checks only that a verification record
        // arrives.
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        Files.write(back.toPath(), new byte[]{4, 5, 6});
        APIClient.registerForNpay(RunningApp.context(), "Nina", "Nacht", "20.04.1995", "DE", "DE", front, back);
        Realm realm = Realm.getDefaultInstance();
        try {
            // The finally block closes the Realm instance whether the wait succeeds or throws.
            if (!RunningApp.waitFor(() -> User.getUser(realm).getUserVerification() != null)) {
                throw new AssertionError("npay registration did not arrive");
            }
        } finally {
            realm.close();
        }
    }

    /** Orders a top-up (as ActivityTopUpNpay does), lets the provider stand-in mark it paid, reloads the user. */
    static void topUp(RunningApp app, int euros) {
        // A bare activity serves as the context from which topUpNpay starts the payment page, and
        // that Intent carries the page address in its URL extra.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APIClient.topUpNpay(activity, euros, "paypal", "", "paypal");
        // A one-element array lets the lambda store the Intent it polls for.
        Intent[] page = new Intent[1];
        if (!RunningApp.waitFor(() -> (page[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null)) {
            throw new AssertionError("no top-up order");
        }
        String url = page[0].getStringExtra("URL");
        app.server.markPaid(url.substring(url.lastIndexOf('/') + 1));
        Realm realm = Realm.getDefaultInstance();
        // The balance is read before reloading, so the wait checks for growth: starting from 0, a
        // 50 top-up waits until the balance is at least 50.
        double start = User.getUser(realm).getBalance();
        APIClient.loadUserInfo(RunningApp.context());
        try {
            if (!RunningApp.waitFor(() -> User.getUser(realm).getBalance() >= start + euros)) {
                throw new AssertionError("top-up not credited");
            }
        } finally {
            realm.close();
        }
    }
}
