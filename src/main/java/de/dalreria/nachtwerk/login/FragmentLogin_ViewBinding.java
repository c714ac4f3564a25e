/*
 * Fills the FragmentLogin fields with views found under the given root and nulls them on unbind.
 * Unlike the activity bindings it has no decor-view constructor, so the caller must pass the
 * fragment's inflated layout. Every id must exist there with the listed type or binding fails.
 */
package de.dalreria.nachtwerk.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import de.dalreria.nachtwerk.R;

public class FragmentLogin_ViewBinding implements Unbinder {
  private FragmentLogin target;

  public FragmentLogin_ViewBinding(FragmentLogin target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.login_background, "field 'background'", ImageView.class);
    target.vipCard = Utils.findRequiredViewAsType(source, R.id.login_vip_card, "field 'vipCard'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'logo'", ImageView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    // The submit button must be a progress button, since the fragment starts and reverts its
    // loading animation.
    target.login = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'login'", CircularProgressButton.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.login_forgott, "field 'more'", TextView.class);
    target.loginFB = Utils.findRequiredViewAsType(source, R.id.login_fb_login, "field 'loginFB'", LoginButton.class);
  }

  @Override
  public void unbind() {
    FragmentLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat unbind throw at the guard above.
    this.target = null;

    target.background = null;
    target.vipCard = null;
    target.logo = null;
    target.email = null;
    target.password = null;
    target.login = null;
    target.more = null;
    target.loginFB = null;
  }
}
