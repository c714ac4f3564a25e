/*
 * Generated binding for one row of AdapterAds: it finds the card and image views in the row and
 * clears them on unbind.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterAds$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAds.ViewHolder target;

    @UiThread
    public AdapterAds$ViewHolder_ViewBinding(AdapterAds.ViewHolder target, View source) {
        this.target = target;

        // Fails right away if the row layout lacks this id or the view is not a CardView.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.item_ad_cardview, "field 'cardView'", CardView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.item_ad_image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterAds.ViewHolder target = this.target;
        // Calling unbind twice on one binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.image = null;
    }
}
