/*
 * Connects the drinks fragment's annotated fields to views in its inflated layout and releases
 * them again. The constructor fills each field from the source view by id, and unbind nulls the
 * same six fields, so both must cover the same set.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentBookingDrinks_ViewBinding implements Unbinder {
  private FragmentBookingDrinks target;

  public FragmentBookingDrinks_ViewBinding(FragmentBookingDrinks target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has a different type, and the
    // quoted field name goes into that error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.drinks_continue, "field 'continueButton'", ConstraintLayout.class);
    target.numPackagesText = Utils.findRequiredViewAsType(source, R.id.drinks_num_packages, "field 'numPackagesText'", TextView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.drinks_total_price, "field 'totalPriceText'", TextView.class);
    target.vat = Utils.findRequiredViewAsType(source, R.id.drinks_vat, "field 'vat'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBookingDrinks target = this.target;
    // A second unbind call throws instead of passing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.recyclerView = null;
    target.continueButton = null;
    target.numPackagesText = null;
    target.totalPriceText = null;
    target.vat = null;
  }
}
