/*
 * Connects the ten views of the summary screen to the fields of a FragmentRegisterNpaySummary by
 * resource ID and clears them again on unbind. These are the fields setContent checks for null, so
 * after unbind that method returns without changing anything.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class FragmentRegisterNpaySummary_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private FragmentRegisterNpaySummary target;

  public FragmentRegisterNpaySummary_ViewBinding(FragmentRegisterNpaySummary target, View source) {
    this.target = target;

    target.firstname = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_firstname, "field 'firstname'", ViewTitledEditCard.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_lastname, "field 'lastname'", ViewTitledEditCard.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_country, "field 'country'", ViewTitledEditCard.class);
    target.residence = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_residence, "field 'residence'", ViewTitledEditCard.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_birthday, "field 'birthday'", ViewTitledEditCard.class);
    target.idFront = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_idfront, "field 'idFront'", ImageView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_idback, "field 'idBack'", ImageView.class);
    target.agb = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_agb, "field 'agb'", Switch.class);
    target.agbText = Utils.findRequiredViewAsType(source, R.id.register_npay_summary_agb_text, "field 'agbText'", TextView.class);
    // The forward view must be a CircularProgressButton in the layout because the fragment calls
    // its startAnimation; any other type makes the lookup throw.
    target.forward = Utils.findRequiredViewAsType(source, R.id.register_npay_forward, "field 'forward'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterNpaySummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind throws IllegalStateException before it
    // touches any field.
    this.target = null;

    target.firstname = null;
    target.lastname = null;
    target.country = null;
    target.residence = null;
    target.birthday = null;
    target.idFront = null;
    target.idBack = null;
    target.agb = null;
    target.agbText = null;
    target.forward = null;
  }
}
