/*
 * Fills the toolbar, background image and forward panel fields of ActivityNpayTeaser from its
 * layout, using the window's decor view when no root is given. It clears them again in unbind,
 * which throws if called twice.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ActivityNpayTeaser_ViewBinding implements Unbinder {
    private ActivityNpayTeaser target;

    public ActivityNpayTeaser_ViewBinding(ActivityNpayTeaser target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityNpayTeaser_ViewBinding(ActivityNpayTeaser target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.forward = Utils.findRequiredViewAsType(source, R.id.npay_teaser_forward, "field 'forward'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ActivityNpayTeaser target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.bg = null;
        target.forward = null;
    }
}
