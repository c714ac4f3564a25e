/*
 * Connects the running-event fragment to its layout. The constructor looks up each view by id in
 * the inflated root and stores it, cast to the expected type, in the matching fragment field.
 * unbind sets those fields back to null. The quoted field names are used only in the error raised
 * when a view is missing or has another type.
 */
package de.dalreria.nachtwerk.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewNpayPayment;

public class FragmentRunningEvent_ViewBinding implements Unbinder {
  private FragmentRunningEvent target;

  public FragmentRunningEvent_ViewBinding(FragmentRunningEvent target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.running_event_cardview, "field 'cardView'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.running_event_image, "field 'image'", ImageView.class);
    target.ageRestriction = Utils.findRequiredViewAsType(source, R.id.running_event_age_restriction, "field 'ageRestriction'", TextView.class);
    target.npayPayment = Utils.findRequiredViewAsType(source, R.id.running_event_npay_payment, "field 'npayPayment'", ViewNpayPayment.class);
    target.checkInButton = Utils.findRequiredViewAsType(source, R.id.running_event_npay_checkin_button, "field 'checkInButton'", ConstraintLayout.class);
    target.checkInIndicator = Utils.findRequiredViewAsType(source, R.id.running_event_npay_checkin_done, "field 'checkInIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentRunningEvent target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.ageRestriction = null;
    target.npayPayment = null;
    target.checkInButton = null;
    target.checkInIndicator = null;
  }
}
