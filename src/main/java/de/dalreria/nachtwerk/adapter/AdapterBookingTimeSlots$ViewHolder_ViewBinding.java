/*
 * Generated binding for a time-slot row: it finds the ViewInfoCard view in the row and clears it
 * on unbind.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewInfoCard;

public class AdapterBookingTimeSlots$ViewHolder_ViewBinding implements Unbinder {
    private AdapterBookingTimeSlots.ViewHolder target;

    @UiThread
    public AdapterBookingTimeSlots$ViewHolder_ViewBinding(AdapterBookingTimeSlots.ViewHolder target, View source) {
        this.target = target;

        // Throws at once if the row layout has no card_view or it is not a ViewInfoCard.
        target.infoCard = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'infoCard'", ViewInfoCard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterBookingTimeSlots.ViewHolder target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoCard = null;
    }
}
