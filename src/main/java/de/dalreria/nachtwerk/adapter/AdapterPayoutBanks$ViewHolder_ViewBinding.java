/*
 * Connects one bank row's views to the holder fields of AdapterPayoutBanks and later detaches
 * them. The constructor looks up each view by id in the row and assigns it. unbind may then run at
 * most once, and afterwards the holder's four view fields are null again.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterPayoutBanks$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPayoutBanks.ViewHolder target;

  @UiThread
  public AdapterPayoutBanks$ViewHolder_ViewBinding(AdapterPayoutBanks.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type under the id. Otherwise it fails with a
    // message that names the field.
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.item_bank_card, "field 'bankCard'", ConstraintLayout.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.item_bank_name, "field 'bankName'", TextView.class);
    target.bankIBAN = Utils.findRequiredViewAsType(source, R.id.item_bank_iban, "field 'bankIBAN'", TextView.class);
    target.bankDelete = Utils.findRequiredViewAsType(source, R.id.item_bank_delete, "field 'bankDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPayoutBanks.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankCard = null;
    target.bankName = null;
    target.bankIBAN = null;
    target.bankDelete = null;
  }
}
