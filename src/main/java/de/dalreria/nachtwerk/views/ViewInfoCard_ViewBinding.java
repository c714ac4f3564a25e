/*
 * Binds the card view and two text views of a ViewInfoCard to their fields by looking up each id
 * under a root view, and clears those fields again on unbind. A binding object can be unbound only
 * once.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;

public class ViewInfoCard_ViewBinding implements Unbinder {
  private ViewInfoCard target;

  /**
   * Uses the card itself as the root in which the ids are searched.
   */
  public ViewInfoCard_ViewBinding(ViewInfoCard target) {
    this(target, target);
  }

  public ViewInfoCard_ViewBinding(ViewInfoCard target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", MaterialCardView.class);
    target.upperText = Utils.findRequiredViewAsType(source, R.id.upper_text, "field 'upperText'", TextView.class);
    target.lowerText = Utils.findRequiredViewAsType(source, R.id.lower_text, "field 'lowerText'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewInfoCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.upperText = null;
    target.lowerText = null;
  }
}
