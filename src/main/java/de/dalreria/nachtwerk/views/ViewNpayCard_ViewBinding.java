/*
 * Connects each of the card's eleven view fields, from the card container to the refusal panel's
 * title, reason and action texts, to the view with the matching id, and clears them on unbind. The
 * lookups happen in the constructor, so the layout must already be inflated into the source. A
 * missing id or a view of the wrong type makes construction throw.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewNpayCard_ViewBinding implements Unbinder {
  private ViewNpayCard target;

  /**
   * Passes the card as both the target and the search root, which fits a card that inflated its
   * layout into itself.
   */
  public ViewNpayCard_ViewBinding(ViewNpayCard target) {
    this(target, target);
  }

  public ViewNpayCard_ViewBinding(ViewNpayCard target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.view_npay_cardview, "field 'cardView'", CardView.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.view_npay_top_bg, "field 'topBg'", ImageView.class);
    target.npayLogo = Utils.findRequiredViewAsType(source, R.id.view_npay_npay_logo, "field 'npayLogo'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.view_npay_user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.view_npay_user_name, "field 'userName'", TextView.class);
    target.userPartyVisited = Utils.findRequiredViewAsType(source, R.id.view_npay_user_party_visited, "field 'userPartyVisited'", TextView.class);
    target.userCredits = Utils.findRequiredViewAsType(source, R.id.view_npay_user_credits, "field 'userCredits'", TextView.class);
    // The validation panel is bound as a ConstraintLayout, so the view with this id must be one or
    // a subclass of it.
    target.validation = Utils.findRequiredViewAsType(source, R.id.view_npay_validation, "field 'validation'", ConstraintLayout.class);
    target.validationTitle = Utils.findRequiredViewAsType(source, R.id.view_npay_validation_title, "field 'validationTitle'", TextView.class);
    target.validationReason = Utils.findRequiredViewAsType(source, R.id.view_npay_validation_reason, "field 'validationReason'", TextView.class);
    target.validationAction = Utils.findRequiredViewAsType(source, R.id.view_npay_validation_action, "field 'validationAction'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewNpayCard target = this.target;
    // The target reference is cleared before the fields, so a second call to unbind throws rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.topBg = null;
    target.npayLogo = null;
    target.userImage = null;
    target.userName = null;
    target.userPartyVisited = null;
    target.userCredits = null;
    target.validation = null;
    target.validationTitle = null;
    target.validationReason = null;
    target.validationAction = null;
  }
}
