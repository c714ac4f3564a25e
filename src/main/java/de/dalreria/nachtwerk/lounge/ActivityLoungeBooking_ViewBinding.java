/*
 * Looks up the three views of ActivityLoungeBooking by id, stores them in its fields, and clears
 * those fields again on unbind.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

public class ActivityLoungeBooking_ViewBinding implements Unbinder {
    private ActivityLoungeBooking target;

    public ActivityLoungeBooking_ViewBinding(ActivityLoungeBooking target) {
        // Uses the window's decor view as the search root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityLoungeBooking_ViewBinding(ActivityLoungeBooking target, View source) {
        this.target = target;

        // Fails if no view with the id exists or if it is not of the given class, so layout and
        // field types must agree.
        target.background = Utils.findRequiredViewAsType(source, R.id.booking_background, "field 'background'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.lounge_booking_view_pager, "field 'viewPager'", ViewPagerNoneSwipe.class);
    }

    @Override
    public void unbind() {
        ActivityLoungeBooking target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.toolbar = null;
        target.viewPager = null;
    }
}
