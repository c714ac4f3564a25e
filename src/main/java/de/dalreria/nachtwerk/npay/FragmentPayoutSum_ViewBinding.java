/*
 * Fills and clears the two view fields of FragmentPayoutSum that ButterKnife.bind asks for,
 * looking each view up by id in the inflated layout.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class FragmentPayoutSum_ViewBinding implements Unbinder {
  private FragmentPayoutSum target;

  @UiThread
  public FragmentPayoutSum_ViewBinding(FragmentPayoutSum target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes findRequiredViewAsType throw with the field
    // named in the message.
    target.payoutSumCard = Utils.findRequiredViewAsType(source, R.id.payout_sum_card, "field 'payoutSumCard'", ViewTitledEditCard.class);
    target.payoutContinue = Utils.findRequiredViewAsType(source, R.id.payout_sum_continue, "field 'payoutContinue'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayoutSum target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payoutSumCard = null;
    target.payoutContinue = null;
  }
}
