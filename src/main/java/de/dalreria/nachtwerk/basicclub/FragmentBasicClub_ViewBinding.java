/*
 * Binds FragmentBasicClub's view fields to views found in an inflated layout, and releases them
 * again through ButterKnife's Unbinder contract. The constructor looks up each view by its
 * resource id under the given source view, requires it to exist with the expected type, and stores
 * it directly into the fragment's field. unbind() reverses this by nulling every one of those
 * fields. It works only once: the binding's own target reference is cleared first, so a second
 * call throws.
 */
package de.dalreria.nachtwerk.basicclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewAd;

public class FragmentBasicClub_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind(), and that null is what
   * marks the bindings as already cleared.
   */
  private FragmentBasicClub target;

  /**
   * source is the root of the fragment's inflated layout. Each lookup fails with a message naming
   * the field if the id is absent or the view has a different type, so the layout must contain all
   * of these ids before construction.
   */
  public FragmentBasicClub_ViewBinding(FragmentBasicClub target, View source) {
    this.target = target;

    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.userCardContainer = Utils.findRequiredViewAsType(source, R.id.basic_club_user_card_container, "field 'userCardContainer'", LinearLayout.class);
    target.freshChatCount = Utils.findRequiredViewAsType(source, R.id.basic_club_freshchat_count, "field 'freshChatCount'", TextView.class);
    // The ads field is the app's own ViewAd type, so the view under this id must be a ViewAd.
    target.ads = Utils.findRequiredViewAsType(source, R.id.basic_club_ads, "field 'ads'", ViewAd.class);
    target.containerBookings = Utils.findRequiredViewAsType(source, R.id.basic_club_bookings_container, "field 'containerBookings'", LinearLayout.class);
    target.recyclerViewBookings = Utils.findRequiredViewAsType(source, R.id.basic_club_bookings_recycler_view, "field 'recyclerViewBookings'", RecyclerView.class);
    target.indicatorBookings = Utils.findRequiredViewAsType(source, R.id.basic_club_bookings_indicator, "field 'indicatorBookings'", IndefinitePagerIndicator.class);
    target.containerTickets = Utils.findRequiredViewAsType(source, R.id.basic_club_tickets_container, "field 'containerTickets'", LinearLayout.class);
    target.recyclerViewTickets = Utils.findRequiredViewAsType(source, R.id.basic_club_tickets_recycler_view, "field 'recyclerViewTickets'", RecyclerView.class);
    target.indicatorTickets = Utils.findRequiredViewAsType(source, R.id.basic_club_tickets_indicator, "field 'indicatorTickets'", IndefinitePagerIndicator.class);
    target.runningEventContainer = Utils.findRequiredViewAsType(source, R.id.basic_club_running_event_container, "field 'runningEventContainer'", LinearLayout.class);
    target.runningEventRecyclerView = Utils.findRequiredViewAsType(source, R.id.basic_club_running_event_recyclerview, "field 'runningEventRecyclerView'", RecyclerView.class);
    target.titleEvents = Utils.findRequiredViewAsType(source, R.id.basic_club_events_title, "field 'titleEvents'", TextView.class);
    target.recyclerViewEvents = Utils.findRequiredViewAsType(source, R.id.basic_club_events_recycler_view, "field 'recyclerViewEvents'", RecyclerView.class);
    target.indicatorEvents = Utils.findRequiredViewAsType(source, R.id.basic_club_events_indicator, "field 'indicatorEvents'", IndefinitePagerIndicator.class);
    target.titlePartyPics = Utils.findRequiredViewAsType(source, R.id.basic_club_partypics_title, "field 'titlePartyPics'", TextView.class);
    target.recyclerViewPartyPics = Utils.findRequiredViewAsType(source, R.id.basic_club_party_pics_recycler_view, "field 'recyclerViewPartyPics'", RecyclerView.class);
    target.indicatorPartyPics = Utils.findRequiredViewAsType(source, R.id.basic_club_party_pics_indicator, "field 'indicatorPartyPics'", IndefinitePagerIndicator.class);
    target.titleNewsMessages = Utils.findRequiredViewAsType(source, R.id.basic_club_news_messages_title, "field 'titleNewsMessages'", TextView.class);
    target.recyclerViewNewsMessages = Utils.findRequiredViewAsType(source, R.id.basic_club_news_messages_recycler_view, "field 'recyclerViewNewsMessages'", RecyclerView.class);
    target.indicatorNewsMessages = Utils.findRequiredViewAsType(source, R.id.basic_club_news_messages_indicator, "field 'indicatorNewsMessages'", IndefinitePagerIndicator.class);
    target.titleNewsSocial = Utils.findRequiredViewAsType(source, R.id.basic_club_news_social_title, "field 'titleNewsSocial'", TextView.class);
    target.recyclerViewNewsSocial = Utils.findRequiredViewAsType(source, R.id.basic_club_news_social_recycler_view, "field 'recyclerViewNewsSocial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared after this.target is nulled below.
    FragmentBasicClub target = this.target;
    // A second unbind() call lands here because the first one already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partly finished unbind is not repeated.
    this.target = null;

    // Nulling each field drops the fragment's references to this view hierarchy, so the fragment
    // does not keep the old views reachable after the binding ends.
    target.toolbarTitleText = null;
    target.toolbarTitleImage = null;
    target.swipeRefreshLayout = null;
    target.userCardContainer = null;
    target.freshChatCount = null;
    target.ads = null;
    target.containerBookings = null;
    target.recyclerViewBookings = null;
    target.indicatorBookings = null;
    target.containerTickets = null;
    target.recyclerViewTickets = null;
    target.indicatorTickets = null;
    target.runningEventContainer = null;
    target.runningEventRecyclerView = null;
    target.titleEvents = null;
    target.recyclerViewEvents = null;
    target.indicatorEvents = null;
    target.titlePartyPics = null;
    target.recyclerViewPartyPics = null;
    target.indicatorPartyPics = null;
    target.titleNewsMessages = null;
    target.recyclerViewNewsMessages = null;
    target.indicatorNewsMessages = null;
    target.titleNewsSocial = null;
    target.recyclerViewNewsSocial = null;
  }
}
