/*
 * Shows each ticket of one stored ticket order as its own page, titled with its place in the
 * order. onCreate loads the order from Realm by the id in the Intent, requests it through
 * APIClient, and starts a timer that repeats that request every three seconds while the activity
 * is alive. The pages are built from the order's Realm change listener, not directly. onDestroy
 * releases the listener, the Realm and the timer.
 */
package de.dalreria.nachtwerk.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Ticket;
import de.dalreria.nachtwerk.database.TicketOrder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ActivityYourTickets extends AppCompatActivity {

	private static final String TICKET_ORDER_ID = "TICKET_ORDER_ID";
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.view_pager_indicator)
	IndefinitePagerIndicator viewPagerIndicator;
	private TicketOrder ticketOrder;
	private Realm realm;

	public static void startYourTickets(Context context, int ticketOrderId) {
		Intent intent = new Intent(context, ActivityYourTickets.class);
		intent.putExtra(TICKET_ORDER_ID, ticketOrderId);
		context.startActivity(intent);
	}

	private PageAdapterViewPager adapter;

	private Timer timer = new Timer();
	private TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_your_tickets);
		ButterKnife.bind(this);

		if (getIntent() == null || !getIntent().hasExtra(TICKET_ORDER_ID)) {
			finish();
			return;
		}

		realm = Realm.getDefaultInstance();
		int ticketOrderId = getIntent().getIntExtra(TICKET_ORDER_ID, -1);
		ticketOrder = realm.where(TicketOrder.class).equalTo("id", ticketOrderId).findFirst();

		if (ticketOrder == null) {
			finish();
			return;
		}

		ticketOrder.addChangeListener(model -> {
			initViewPager();
		});



		APIClient.getTicketOrder(this, ticketOrder.getId());


		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		// run() executes on the Timer's background thread, so it checks that the activity is still
		// alive before each request.
		timerTask = new TimerTask() {
			@Override
			public void run() {

				if(!ActivityYourTickets.this.isFinishing() && !ActivityYourTickets.this.isDestroyed()) {
					if (ticketOrderId >= 0) {
						APIClient.getTicketOrder(ActivityYourTickets.this, ticketOrderId);
					}
				}
			}
		};

		// The first run comes after three seconds and then every three seconds (3000 ms delay and
		// period).
		timer.schedule(timerTask, TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(3));

	}


	private void onPageChange(int position) {
		// The title counts from one: position 1 of three tickets shows "Ticket 2/3".
		getSupportActionBar().setTitle("Ticket " + (position + 1) + "/" + adapter.getCount());
	}


	private void initViewPager() {
		// Removing the listeners here means this method, called only from that listener, builds
		// the pages at most once, even while polling goes on.
		ticketOrder.removeAllChangeListeners();
		ArrayList<Fragment> fragments = new ArrayList<>();

		for (Ticket ticket : ticketOrder.getTickets()) {
			fragments.add(FragmentYourTicket.newInstance(ticketOrder.getId(), ticket.getId()));
		}

		// An order with no tickets shows an error toast and closes, since there is nothing to page
		// through.
		if (fragments.isEmpty()) {
			Toast.makeText(this, R.string.ticket_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		adapter = new PageAdapterViewPager(this, getSupportFragmentManager(), fragments, null);
		viewPager.setAdapter(adapter);

		viewPagerIndicator.attachToViewPager(viewPager);

		// The listener below fires only on later page changes, so the title for the first page is
		// set here.
		onPageChange(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				if(ActivityYourTickets.this.isFinishing() || ActivityYourTickets.this.isDestroyed())
				{
					return;
				}

				onPageChange(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case android.R.id.home:
			{
				this.finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// ticketOrder and timerTask stay null when onCreate finished early; listeners are removed
		// before the Realm they belong to is closed.
		if(ticketOrder != null)
		{
			ticketOrder.removeAllChangeListeners();
		}
		if(realm != null)
		{
			realm.close();
		}
		if(timerTask != null)
		{
			timerTask.cancel();
		}
		if(timer != null)
		{
			timer.cancel();
		}
	}
}
