/*
 * Looks up the five child views of a payment history row and assigns them to the
 * AdapterNpayHistory.ViewHolder fields; unbind sets them to null again. Every lookup is required,
 * so a layout missing any of these ids fails at bind time instead of leaving a field null.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterNpayHistory$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNpayHistory.ViewHolder target;

  @UiThread
  public AdapterNpayHistory$ViewHolder_ViewBinding(AdapterNpayHistory.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the found view has the expected type.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_npay_history_image, "field 'image'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_npay_history_price, "field 'price'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.item_npay_history_type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_npay_history_date, "field 'date'", TextView.class);
    target.usageDescription = Utils.findRequiredViewAsType(source, R.id.item_npay_history_usage_description, "field 'usageDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNpayHistory.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.price = null;
    target.type = null;
    target.date = null;
    target.usageDescription = null;
  }
}
