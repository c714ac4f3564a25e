/*
 * Fills the activity's view fields from a root view by id and clears them again. Each lookup is
 * required: ButterKnife's findRequiredViewAsType fails with an exception naming the field when the
 * id is missing or the view has another type, so the layout must contain all seventeen views. The
 * single-argument constructor uses the window's decor view as root, which is what binding an
 * activity after setContentView relies on. unbind nulls every field and may run only once.
 */
package de.dalreria.nachtwerk.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;

public class ActivityEventDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value marks the bindings as cleared.
   */
  private ActivityEventDetails target;

  public ActivityEventDetails_ViewBinding(ActivityEventDetails target) {
    // The decor view holds the content set by setContentView, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEventDetails_ViewBinding(ActivityEventDetails target, View source) {
    this.target = target;

    // Each string names the field in the exception message when the view is missing or has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShare = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbarShare'", ImageView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImage'", ImageView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventStartDate = Utils.findRequiredViewAsType(source, R.id.event_start_date, "field 'eventStartDate'", TextView.class);
    target.eventStartDayOfWeek = Utils.findRequiredViewAsType(source, R.id.event_start_day_of_week, "field 'eventStartDayOfWeek'", TextView.class);
    target.eventStartTime = Utils.findRequiredViewAsType(source, R.id.event_start_time, "field 'eventStartTime'", TextView.class);
    target.eventEntryFee = Utils.findRequiredViewAsType(source, R.id.event_entry_fee, "field 'eventEntryFee'", TextView.class);
    target.ticketContainer = Utils.findRequiredViewAsType(source, R.id.event_ticket_container, "field 'ticketContainer'", ConstraintLayout.class);
    target.eventDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.event_description_container, "field 'eventDescriptionContainer'", ConstraintLayout.class);
    target.eventDescription = Utils.findRequiredViewAsType(source, R.id.event_description, "field 'eventDescription'", TextView.class);
    target.eventDescriptionShowMore = Utils.findRequiredViewAsType(source, R.id.event_description_show_more, "field 'eventDescriptionShowMore'", TextView.class);
    target.loungeContainer = Utils.findRequiredViewAsType(source, R.id.event_lounge_container, "field 'loungeContainer'", ConstraintLayout.class);
    target.loungeRecyclerView = Utils.findRequiredViewAsType(source, R.id.event_lounge_view, "field 'loungeRecyclerView'", RecyclerView.class);
    target.loungeIndicator = Utils.findRequiredViewAsType(source, R.id.event_lounge_indicator, "field 'loungeIndicator'", IndefinitePagerIndicator.class);
    target.loungeContinue = Utils.findRequiredViewAsType(source, R.id.event_lounge_continue, "field 'loungeContinue'", ConstraintLayout.class);
    target.loungeContinueText = Utils.findRequiredViewAsType(source, R.id.event_lounge_continue_text, "field 'loungeContinueText'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityEventDetails target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity would meet null.
    target.toolbar = null;
    target.toolbarShare = null;
    target.eventImage = null;
    target.eventTitle = null;
    target.eventStartDate = null;
    target.eventStartDayOfWeek = null;
    target.eventStartTime = null;
    target.eventEntryFee = null;
    target.ticketContainer = null;
    target.eventDescriptionContainer = null;
    target.eventDescription = null;
    target.eventDescriptionShowMore = null;
    target.loungeContainer = null;
    target.loungeRecyclerView = null;
    target.loungeIndicator = null;
    target.loungeContinue = null;
    target.loungeContinueText = null;
  }
}
