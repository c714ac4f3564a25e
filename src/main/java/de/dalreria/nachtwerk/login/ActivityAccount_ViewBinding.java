/*
 * Looks up each view of the account screen by its resource id and stores it in the matching field
 * of an ActivityAccount, then clears those fields again on unbind. The one-argument constructor
 * uses the activity's window decor view as the search root and hands off to the two-argument one,
 * so binding has to happen after the content view is set. Unbind may run only once per binding.
 */
package de.dalreria.nachtwerk.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ActivityAccount_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private ActivityAccount target;

  public ActivityAccount_ViewBinding(ActivityAccount target) {
    // The decor view is the root of the whole window, so every id placed with setContentView can
    // be found below it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAccount_ViewBinding(ActivityAccount target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name in its message, if the id is absent
    // from the source tree or the view is not of the given class. A layout change that drops or
    // retypes any of these ids therefore breaks binding for the whole screen.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userAvatarContainer = Utils.findRequiredViewAsType(source, R.id.account_avatar_container, "field 'userAvatarContainer'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.account_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.account_username, "field 'userName'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.account_firstname, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.account_lastname, "field 'lastName'", EditText.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.account_gender, "field 'userGender'", EditText.class);
    target.userBday = Utils.findRequiredViewAsType(source, R.id.account_bday, "field 'userBday'", EditText.class);
    target.userStreet = Utils.findRequiredViewAsType(source, R.id.account_street, "field 'userStreet'", EditText.class);
    target.userZip = Utils.findRequiredViewAsType(source, R.id.account_plz, "field 'userZip'", EditText.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.account_city, "field 'userCity'", EditText.class);
    target.userMail = Utils.findRequiredViewAsType(source, R.id.account_mail, "field 'userMail'", EditText.class);
    target.userMailUnconfirmedMsg = Utils.findRequiredViewAsType(source, R.id.account_email_unconfirmed, "field 'userMailUnconfirmedMsg'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.account_password, "field 'password'", EditText.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.account_policy_container, "field 'privacy'", LinearLayout.class);
    target.privacySwitch = Utils.findRequiredViewAsType(source, R.id.account_policy_switch, "field 'privacySwitch'", Switch.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.account_privacy, "field 'privacyText'", TextView.class);
    target.privacyLink = Utils.findRequiredViewAsType(source, R.id.account_policy, "field 'privacyLink'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.account_register, "field 'send'", CircularProgressButton.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.account_delete, "field 'delete'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    ActivityAccount target = this.target;
    // A second unbind call throws instead of silently doing nothing, because the target reference
    // is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the guard above trip on any later call. The
    // nulled fields stop the activity from keeping the views reachable after unbind.
    this.target = null;

    target.toolbar = null;
    target.userAvatarContainer = null;
    target.userAvatar = null;
    target.userName = null;
    target.firstName = null;
    target.lastName = null;
    target.userGender = null;
    target.userBday = null;
    target.userStreet = null;
    target.userZip = null;
    target.userCity = null;
    target.userMail = null;
    target.userMailUnconfirmedMsg = null;
    target.password = null;
    target.privacy = null;
    target.privacySwitch = null;
    target.privacyText = null;
    target.privacyLink = null;
    target.send = null;
    target.delete = null;
  }
}
