/*
 * JUnit rule that keeps an ActivityController for every screen a test opens, newest first, and
 * destroys them all in after(). closeFinished lets a test destroy just the finished ones partway
 * through.
 */
package de.dalreria.nachtwerk.npay;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.dalreria.nachtwerk.RunningApp;

/**
 * Test helper: screens a test opens are closed (destroyed) after it, as when the user leaves the
 * app, so that none stays subscribed to the app's event bus into the next test.
 */
public class Screens extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Inserting at the front makes both loops walk the screens in reverse order of opening.
        opened.add(0, controller);
        return controller.get();
    }

    /** Destroys the screens that have finished, as the system does once the user has left them. */
    public void closeFinished() {
        for (ActivityController<?> controller : opened) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Override
    protected void after() {
        RunningApp.settle(); // requests still under way answer before the next test's server starts
        // Controllers already destroyed by closeFinished are still in the list and go through the
        // lifecycle again here.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | Error alreadyClosed) {
                // finished screens may refuse parts of the way out
            }
        }
    }
}
