/*
 * Stand-in for the Fabric SDK (not served by the registry; the crash-report service is not rebuilt
 * here): a plain stand-in. Fabric.with starts the given kits, which the app does only when the user
 * allows crash reports; isStarted tells a kit whether it was started.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = new ArrayList<>();
    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... started) {
        // Kits of every call are added here; Fabric's own with keeps only the kits of its first
        // call.
        kits.addAll(Arrays.asList(started));
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }

    public static synchronized boolean isStarted(Class<? extends Kit> kitClass) {
        for (Kit kit : kits) {
            if (kitClass.isInstance(kit)) {
                return true;
            }
        }
        return false;
    }
}
