/*
 * Looks up the five child views of a party picture card and assigns them to the
 * AdapterPartyPicAll.ViewHolder fields; unbind sets them back to null. All lookups are required,
 * including the location badge, whose id does not share the item_party_pic_all prefix used by the
 * others.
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

public class AdapterPartyPicAll$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPartyPicAll.ViewHolder target;

  @UiThread
  public AdapterPartyPicAll$ViewHolder_ViewBinding(AdapterPartyPicAll.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_party_pic_all_cardview, "field 'cardView'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_party_pic_all_image, "field 'image'", ImageView.class);
    // The adapter sets this badge's visibility on every bind, so the view must exist in the
    // layout.
    target.locationBadge = Utils.findRequiredViewAsType(source, R.id.item_party_pic_location_badge, "field 'locationBadge'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_party_pic_all_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_party_pic_all_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPartyPicAll.ViewHolder target = this.target;
    // Nulling target first turns a repeated unbind call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.locationBadge = null;
    target.date = null;
    target.title = null;
  }
}
