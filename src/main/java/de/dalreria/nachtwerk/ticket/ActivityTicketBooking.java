/*
 * Hosts the ticket booking flow for one event, whose id comes in the launching Intent. onCreate
 * looks the event up in Realm, hands it to a TicketBookingViewModel scoped to this activity, and
 * builds a two-page pager of selection and summary fragments. Pages move forward only through
 * scrollToNextPage and back through the toolbar home button. The activity closes itself when an
 * EventTicketPurchaseSuccessful message arrives on the EventBus.
 */
package de.dalreria.nachtwerk.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.bus.EventTicketPurchaseSuccessful;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityTicketBooking extends AppCompatActivity {

	private static String EVENT_ID = "EVENT_ID";
	@BindView(R.id.ticket_booking_background)
	ImageView background;
	@BindView(R.id.ticket_booking_view_pager)
	ViewPagerNoneSwipe viewPager;

	private Realm realm;
	private FragmentTicketBookingSelection fragmentSelection;
	private FragmentTicketBookingSummary fragmentSummary;

	private TicketBookingViewModel vm;

	private PageAdapterViewPager adapter;

	public static void startTicketBooking(Context context, int eventId)
	{
		Intent intent = new Intent(context, ActivityTicketBooking.class);
		intent.putExtra(EVENT_ID, eventId);
		context.startActivity(intent);
	}

	public void scrollToNextPage()
	{
		// Moves forward one page only if one exists; with the two pages built here, page 0 goes to
		// 1, and a call on page 1 does nothing.
		if(viewPager.getCurrentItem() + 1 < adapter.getCount())
		{
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	private void initViewPager()
	{
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragmentSelection = FragmentTicketBookingSelection.newInstance();
		fragmentSummary = FragmentTicketBookingSummary.newInstance();
		fragments.add(fragmentSelection);
		fragments.add(fragmentSummary);
		adapter = new PageAdapterViewPager(this, getSupportFragmentManager(), fragments, null);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_booking);
		// Registration happens before any early finish below, which is why onDestroy can
		// unregister without a check.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.events_tickets);
		if(getIntent() == null || !getIntent().hasExtra(EVENT_ID))
		{
			finish();
			return;
		} else {
			int id = getIntent().getIntExtra(EVENT_ID, -1);


			realm = Realm.getDefaultInstance();
			Event event = realm
					.where(Event.class)
					.equalTo("id", id)
					.findFirst();
			if(event == null)
			{
				finish();
				return;
			}
			// The event goes into the activity-scoped view model before the fragments exist,
			// because the selection fragment reads vm.getEvent() when it builds its view.
			vm = ViewModelProviders.of(this).get(TicketBookingViewModel.class);
			vm.setEvent(event);
			initViewPager();

			Glide.with(this)
					.load(event.getImage(this))
					.into(background);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventTicketPurchaseSuccessful event) {
		if(isFinishing())
		{
			return;
		}
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// realm is still null when onCreate finished early because the extra was missing.
		if(realm != null)
		{
			realm.close();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				int current = viewPager.getCurrentItem();
				// Home steps back one page, for example from summary (1) to selection (0), and
				// closes the activity only from the first page.
				if(current <= 0)
				{
					// finish activity
					finish();
				} else {
					// return to previous page
					viewPager.setCurrentItem(current-1);
				}
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}
}
