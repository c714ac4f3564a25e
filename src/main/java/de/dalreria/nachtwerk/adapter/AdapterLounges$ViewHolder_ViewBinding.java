/*
 * Fills the card, name, image and three figure text views of one lounge row into an
 * AdapterLounges.ViewHolder, and unbind clears them. ButterKnife.bind reaches this class by
 * appending "_ViewBinding" to the holder's class name and calls the constructor with the inflated
 * row.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;

public class AdapterLounges$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLounges.ViewHolder target;

  public AdapterLounges$ViewHolder_ViewBinding(AdapterLounges.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from item_lounge or the view is of another class,
    // naming the field from the quoted text.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_lounge_cardview, "field 'cardView'", MaterialCardView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.item_lounge_name, "field 'nameText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_lounge_image, "field 'image'", ImageView.class);
    target.numPersonsText = Utils.findRequiredViewAsType(source, R.id.item_lounge_num_persons, "field 'numPersonsText'", TextView.class);
    target.minConsumptionText = Utils.findRequiredViewAsType(source, R.id.item_lounge_min_consumption, "field 'minConsumptionText'", TextView.class);
    target.perPersonText = Utils.findRequiredViewAsType(source, R.id.item_lounge_per_person, "field 'perPersonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLounges.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use; the field nulls below release the row's
    // views.
    this.target = null;

    target.cardView = null;
    target.nameText = null;
    target.image = null;
    target.numPersonsText = null;
    target.minConsumptionText = null;
    target.perPersonText = null;
  }
}
