/*
 * Looks up the carousel RecyclerView and its page indicator in the ad view's layout and assigns
 * them to that view's fields, and unbind clears both. The single-argument constructor searches the
 * ad view itself.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;

public class ViewAd_ViewBinding implements Unbinder {
    private ViewAd target;

    @UiThread
    public ViewAd_ViewBinding(ViewAd target) {
        this(target, target);
    }

    @UiThread
    public ViewAd_ViewBinding(ViewAd target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class, and names the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.recyclerview_indicator, "field 'indicator'", IndefinitePagerIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ViewAd target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.indicator = null;
    }
}
