/*
 * Binds the check-in form activity's toolbar, six titled input cards, send button, event name,
 * start text, event image and two layouts into the activity's fields by resource id, and clears
 * them again on unbind. The first constructor searches under the window's decor view and the
 * second under any root view, so the layout must be in place before either runs. Each binding can
 * be unbound once.
 */
package de.dalreria.nachtwerk.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class ActivityCheckInForm_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null on unbind so that a second unbind can
   * be detected.
   */
  private ActivityCheckInForm target;

  @UiThread
  public ActivityCheckInForm_ViewBinding(ActivityCheckInForm target) {
    // The window decor view is the search root, so the views are found only once the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCheckInForm_ViewBinding(ActivityCheckInForm target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from the layout or the view has another type, so a layout change shows up here at bind time
    // rather than as a later null pointer.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cityInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_city_layout, "field 'cityInputLayout'", ViewTitledEditCard.class);
    target.firstnameInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_firstname_layout, "field 'firstnameInputLayout'", ViewTitledEditCard.class);
    target.lastnameInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_lastname_layout, "field 'lastnameInputLayout'", ViewTitledEditCard.class);
    target.streetInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_street_layout, "field 'streetInputLayout'", ViewTitledEditCard.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_tel_layout, "field 'phoneInputLayout'", ViewTitledEditCard.class);
    target.zipCodeInputLayout = Utils.findRequiredViewAsType(source, R.id.check_in_zip_code_layout, "field 'zipCodeInputLayout'", ViewTitledEditCard.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.check_in_send_button, "field 'sendButton'", Button.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.check_in_event_name, "field 'eventName'", TextView.class);
    target.startOfEvent = Utils.findRequiredViewAsType(source, R.id.check_in_start_date_time, "field 'startOfEvent'", TextView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.check_in_event_image, "field 'eventImage'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.check_in_root_layout, "field 'root'", ConstraintLayout.class);
    target.eventContainer = Utils.findRequiredViewAsType(source, R.id.check_in_event_container, "field 'eventContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCheckInForm target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from holding its old view tree.
    target.toolbar = null;
    target.cityInputLayout = null;
    target.firstnameInputLayout = null;
    target.lastnameInputLayout = null;
    target.streetInputLayout = null;
    target.phoneInputLayout = null;
    target.zipCodeInputLayout = null;
    target.sendButton = null;
    target.eventName = null;
    target.startOfEvent = null;
    target.eventImage = null;
    target.root = null;
    target.eventContainer = null;
  }
}
