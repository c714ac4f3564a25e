/*
 * Wires the views of one booking row into an AdapterLoungeBookings.ViewHolder and later releases
 * them. ButterKnife.bind in the ViewHolder constructor finds this class by the holder's class name
 * plus "_ViewBinding" and runs the constructor, which assigns each view found in the inflated row
 * to its holder field. unbind reverses that and works once per instance.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterLoungeBookings$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AdapterLoungeBookings.ViewHolder target;

  public AdapterLoungeBookings$ViewHolder_ViewBinding(AdapterLoungeBookings.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class;
    // the quoted text names the field in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.booking_cardview, "field 'cardView'", CardView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.booking_preview_image, "field 'previewImage'", ImageView.class);
    target.bookingTitle = Utils.findRequiredViewAsType(source, R.id.booking_title, "field 'bookingTitle'", TextView.class);
    target.timeOfArrival = Utils.findRequiredViewAsType(source, R.id.booking_time_of_arrival, "field 'timeOfArrival'", TextView.class);
    target.dateOfEvent = Utils.findRequiredViewAsType(source, R.id.booking_date_of_event, "field 'dateOfEvent'", TextView.class);
    target.orderedOn = Utils.findRequiredViewAsType(source, R.id.booking_ordered_on, "field 'orderedOn'", TextView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.booking_show_more, "field 'showMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLoungeBookings.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.previewImage = null;
    target.bookingTitle = null;
    target.timeOfArrival = null;
    target.dateOfEvent = null;
    target.orderedOn = null;
    target.showMore = null;
  }
}
