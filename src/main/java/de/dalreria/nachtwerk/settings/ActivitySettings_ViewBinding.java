/*
 * Connects the settings activity's eighteen annotated view fields to its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Every lookup is required and type-checked, so a missing id or a view of
 * another class fails at bind time with the field name in the error. unbind first clears the
 * target, then nulls each field, and a second call throws IllegalStateException.
 */
package de.dalreria.nachtwerk.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ActivitySettings_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ActivitySettings target;

  @UiThread
  public ActivitySettings_ViewBinding(ActivitySettings target) {
    // The decor view is the root of the whole window, so ids anywhere in the layout, the toolbar
    // included, are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySettings_ViewBinding(ActivitySettings target, View source) {
    this.target = target;

    // Each message names the activity field being filled, so a failure points straight at the view
    // missing from the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.settings_background, "field 'background'", ImageView.class);
    target.userAvatarContainer = Utils.findRequiredViewAsType(source, R.id.settings_avatar_container, "field 'userAvatarContainer'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.settings_avatar, "field 'userAvatar'", ImageView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.settings_logout, "field 'logout'", TextView.class);
    target.faq = Utils.findRequiredViewAsType(source, R.id.settings_faq, "field 'faq'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.settings_contact, "field 'contact'", TextView.class);
    target.directionsRecyclerList = Utils.findRequiredViewAsType(source, R.id.settings_directions_list, "field 'directionsRecyclerList'", RecyclerView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.settings_rate, "field 'rate'", TextView.class);
    target.agb = Utils.findRequiredViewAsType(source, R.id.settings_agb, "field 'agb'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.settings_privacy, "field 'privacy'", TextView.class);
    target.imprint = Utils.findRequiredViewAsType(source, R.id.settings_imprint, "field 'imprint'", TextView.class);
    target.changePw = Utils.findRequiredViewAsType(source, R.id.settings_pw_change, "field 'changePw'", TextView.class);
    target.websiteRecyclerList = Utils.findRequiredViewAsType(source, R.id.settings_website_list, "field 'websiteRecyclerList'", RecyclerView.class);
    // The settings_dalreria id feeds the disco2app field. Renaming either the id or the field
    // means updating this line and the matching null in unbind.
    target.disco2app = Utils.findRequiredViewAsType(source, R.id.settings_dalreria, "field 'disco2app'", TextView.class);
    // The view with this id must be a Switch or a subclass of it, or the type check fails at bind
    // time.
    target.fabricUsagePref = Utils.findRequiredViewAsType(source, R.id.settings_fabric_usage_pref, "field 'fabricUsagePref'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any listener that still reads them would
    // hit a null reference.
    target.toolbar = null;
    target.toolbarTitleText = null;
    target.toolbarTitleImage = null;
    target.background = null;
    target.userAvatarContainer = null;
    target.userAvatar = null;
    target.logout = null;
    target.faq = null;
    target.contact = null;
    target.directionsRecyclerList = null;
    target.rate = null;
    target.agb = null;
    target.privacy = null;
    target.imprint = null;
    target.changePw = null;
    target.websiteRecyclerList = null;
    target.disco2app = null;
    target.fabricUsagePref = null;
  }
}
