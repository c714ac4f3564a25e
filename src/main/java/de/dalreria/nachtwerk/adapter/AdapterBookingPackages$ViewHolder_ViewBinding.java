/*
 * Generated binding for a booking-package row: it finds the ViewBookingPackage view in the row and
 * clears it on unbind.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewBookingPackage;

public class AdapterBookingPackages$ViewHolder_ViewBinding implements Unbinder {
    private AdapterBookingPackages.ViewHolder target;

    @UiThread
    public AdapterBookingPackages$ViewHolder_ViewBinding(AdapterBookingPackages.ViewHolder target, View source) {
        this.target = target;

        // Throws at once if the row layout has no view with this id or it is not a
        // ViewBookingPackage.
        target.packageView = Utils.findRequiredViewAsType(source, R.id.booking_package, "field 'packageView'", ViewBookingPackage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterBookingPackages.ViewHolder target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.packageView = null;
    }
}
