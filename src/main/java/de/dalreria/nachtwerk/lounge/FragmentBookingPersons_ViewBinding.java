/*
 * Connects the persons fragment's annotated fields to its layout views and releases them again.
 * The constructor resolves each view by id into the matching field, including the six time-card
 * views that the fragment later gathers into a list. unbind nulls the same ten fields so the
 * fragment stops holding the views. A binding can be unbound only once.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewInfoCard;

public class FragmentBookingPersons_ViewBinding implements Unbinder {
  private FragmentBookingPersons target;

  public FragmentBookingPersons_ViewBinding(FragmentBookingPersons target, View source) {
    this.target = target;

    // Each lookup throws straight away when the id is missing or the view is not the expected
    // type, naming the field in the message. A layout that lacks any of these views therefore
    // fails at bind time, not later.
    target.numPersonsText = Utils.findRequiredViewAsType(source, R.id.booking_num_persons, "field 'numPersonsText'", TextView.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.booking_plus, "field 'plusBtn'", ImageView.class);
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.booking_minus, "field 'minusBtn'", ImageView.class);
    target.timeCard1 = Utils.findRequiredViewAsType(source, R.id.time_card_1, "field 'timeCard1'", ViewInfoCard.class);
    target.timeCard2 = Utils.findRequiredViewAsType(source, R.id.time_card_2, "field 'timeCard2'", ViewInfoCard.class);
    target.timeCard3 = Utils.findRequiredViewAsType(source, R.id.time_card_3, "field 'timeCard3'", ViewInfoCard.class);
    target.timeCard4 = Utils.findRequiredViewAsType(source, R.id.time_card_4, "field 'timeCard4'", ViewInfoCard.class);
    target.timeCard5 = Utils.findRequiredViewAsType(source, R.id.time_card_5, "field 'timeCard5'", ViewInfoCard.class);
    target.timeCard6 = Utils.findRequiredViewAsType(source, R.id.time_card_6, "field 'timeCard6'", ViewInfoCard.class);
    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.booking_continue, "field 'buttonContinue'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBookingPersons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    // From here on, code reading these fields on the fragment sees null instead of the views.
    target.numPersonsText = null;
    target.plusBtn = null;
    target.minusBtn = null;
    target.timeCard1 = null;
    target.timeCard2 = null;
    target.timeCard3 = null;
    target.timeCard4 = null;
    target.timeCard5 = null;
    target.timeCard6 = null;
    target.buttonContinue = null;
  }
}
