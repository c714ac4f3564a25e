/*
 * Looks up the eleven views of ActivityLoungeDetail by id, stores them in its fields, and sets
 * each field back to null on unbind.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;

public class ActivityLoungeDetail_ViewBinding implements Unbinder {
    private ActivityLoungeDetail target;

    public ActivityLoungeDetail_ViewBinding(ActivityLoungeDetail target) {
        // Searches from the window's decor view, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityLoungeDetail_ViewBinding(ActivityLoungeDetail target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view is not of the given
        // class. All eleven views must exist for the binding to succeed, and the fields can be
        // used only after the constructor returns.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.lounge_detail_name, "field 'titleText'", TextView.class);
        target.eventImage = Utils.findRequiredViewAsType(source, R.id.lounge_event_image, "field 'eventImage'", ImageView.class);
        target.detailText = Utils.findRequiredViewAsType(source, R.id.lounge_event_detail_text, "field 'detailText'", TextView.class);
        target.numPersonsText = Utils.findRequiredViewAsType(source, R.id.lounge_event_persons, "field 'numPersonsText'", TextView.class);
        target.minConsumptionText = Utils.findRequiredViewAsType(source, R.id.lounge_event_min_consumption, "field 'minConsumptionText'", TextView.class);
        target.perPersonText = Utils.findRequiredViewAsType(source, R.id.lounge_event_per_person, "field 'perPersonText'", TextView.class);
        target.eventView = Utils.findRequiredViewAsType(source, R.id.lounge_event_event_view, "field 'eventView'", RecyclerView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.lounge_event_indicator, "field 'indicator'", IndefinitePagerIndicator.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.lounge_event_continue, "field 'continueButton'", ConstraintLayout.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.lounge_event_continue_text, "field 'continueText'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityLoungeDetail target = this.target;
        // Only the first unbind call works; a second one throws because the target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views; after this, any use
        // of them in ActivityLoungeDetail would find null.
        target.toolbar = null;
        target.titleText = null;
        target.eventImage = null;
        target.detailText = null;
        target.numPersonsText = null;
        target.minConsumptionText = null;
        target.perPersonText = null;
        target.eventView = null;
        target.indicator = null;
        target.continueButton = null;
        target.continueText = null;
    }
}
