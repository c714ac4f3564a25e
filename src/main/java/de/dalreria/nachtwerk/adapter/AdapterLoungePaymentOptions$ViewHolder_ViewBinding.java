/*
 * Binds the card, image and text views of one payment option row into an
 * AdapterLoungePaymentOptions.ViewHolder; ButterKnife.bind finds this class through the holder's
 * class name, and unbind nulls the fields again.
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

public class AdapterLoungePaymentOptions$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLoungePaymentOptions.ViewHolder target;

  public AdapterLoungePaymentOptions$ViewHolder_ViewBinding(AdapterLoungePaymentOptions.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing or the view has another class; the quoted text names the field in
    // the error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.payment_option_card_view, "field 'cardView'", MaterialCardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.payment_option_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.payment_option_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLoungePaymentOptions.ViewHolder target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.text = null;
  }
}
