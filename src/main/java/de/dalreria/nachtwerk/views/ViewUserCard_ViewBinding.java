/*
 * Looks up the five views of a ViewUserCard by resource id, stores them in its package-visible
 * fields and sets them back to null on unbind. Passing only the card makes it both the target and
 * the search root.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewUserCard_ViewBinding implements Unbinder {
  private ViewUserCard target;

  public ViewUserCard_ViewBinding(ViewUserCard target) {
    this(target, target);
  }

  public ViewUserCard_ViewBinding(ViewUserCard target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.view_cardview, "field 'cardView'", CardView.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'topBg'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.view_user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.view_user_name, "field 'userName'", TextView.class);
    target.userPartyVisited = Utils.findRequiredViewAsType(source, R.id.view_user_party_visited, "field 'userPartyVisited'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewUserCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.cardView = null;
    target.topBg = null;
    target.userImage = null;
    target.userName = null;
    target.userPartyVisited = null;
  }
}
