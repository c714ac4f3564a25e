/*
 * Links ViewTicketBookingPackage's eight bound fields to views under a given source view and
 * clears them again, following ButterKnife's Unbinder contract.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewTicketBookingPackage_ViewBinding implements Unbinder {
  private ViewTicketBookingPackage target;

  public ViewTicketBookingPackage_ViewBinding(ViewTicketBookingPackage target) {
    // The target doubles as the source, so every id is looked up inside the row's own inflated
    // layout.
    this(target, target);
  }

  public ViewTicketBookingPackage_ViewBinding(ViewTicketBookingPackage target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is absent or has another
    // type, so the layout must match these field types.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceText'", TextView.class);
    target.minusContainer = Utils.findRequiredViewAsType(source, R.id.minus_container, "field 'minusContainer'", ConstraintLayout.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", ImageView.class);
    target.plusContainer = Utils.findRequiredViewAsType(source, R.id.plus_container, "field 'plusContainer'", ConstraintLayout.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", ImageView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'amountText'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewTicketBookingPackage target = this.target;
    // Unbinding works only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    target.titleText = null;
    target.descriptionText = null;
    target.priceText = null;
    target.minusContainer = null;
    target.minus = null;
    target.plusContainer = null;
    target.plus = null;
    target.amountText = null;
  }
}
