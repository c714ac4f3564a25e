/*
 * Connects a NavHeaderHolder's six drawer-header fields to views found under a source view, and
 * clears them again on unbind. ButterKnife.bind finds this class by the target's binary class name
 * plus the _ViewBinding suffix. The constructor does all lookups, and unbind may run only once
 * after it.
 */
package de.dalreria.nachtwerk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityMain$NavHeaderHolder_ViewBinding implements Unbinder {
  private ActivityMain.NavHeaderHolder target;

  public ActivityMain$NavHeaderHolder_ViewBinding(ActivityMain.NavHeaderHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing under source or the view has the wrong type,
    // so a layout change surfaces here instead of as a null field later.
    target.container = Utils.findRequiredViewAsType(source, R.id.drawer_header_container, "field 'container'", ConstraintLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.drawer_header_user_name, "field 'userName'", TextView.class);
    target.userCreditText = Utils.findRequiredViewAsType(source, R.id.drawer_header_user_credit_text, "field 'userCreditText'", TextView.class);
    target.userCredit = Utils.findRequiredViewAsType(source, R.id.drawer_header_user_credit, "field 'userCredit'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.drawer_header_user_icon, "field 'userIcon'", ImageView.class);
    target.settingsIcon = Utils.findRequiredViewAsType(source, R.id.drawer_header_settings_icon, "field 'settingsIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityMain.NavHeaderHolder target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.userName = null;
    target.userCreditText = null;
    target.userCredit = null;
    target.userIcon = null;
    target.settingsIcon = null;
  }
}
