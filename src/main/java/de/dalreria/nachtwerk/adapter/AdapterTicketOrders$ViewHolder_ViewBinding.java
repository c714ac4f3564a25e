/*
 * Connects the views of a ticket order card to the holder of AdapterTicketOrders: the card,
 * preview image, title, event date, order line and show-more text. The constructor resolves each
 * view by id and required type. unbind nulls all six fields and may run only once, since a second
 * call finds no target and throws IllegalStateException.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterTicketOrders$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTicketOrders.ViewHolder target;

  @UiThread
  public AdapterTicketOrders$ViewHolder_ViewBinding(AdapterTicketOrders.ViewHolder target,
      View source) {
    this.target = target;

    // Any id that is missing, or that holds another view type, stops binding with an error naming
    // the field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.order_cardview, "field 'cardView'", CardView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.order_preview_image, "field 'previewImage'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.dateOfEvent = Utils.findRequiredViewAsType(source, R.id.order_date_of_event, "field 'dateOfEvent'", TextView.class);
    target.orderedOn = Utils.findRequiredViewAsType(source, R.id.order_ordered_on, "field 'orderedOn'", TextView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.order_show_more, "field 'showMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTicketOrders.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.previewImage = null;
    target.orderTitle = null;
    target.dateOfEvent = null;
    target.orderedOn = null;
    target.showMore = null;
  }
}
