/*
 * Shows the coupons as a swipeable pager, filtered to the active location when there are several,
 * with a toolbar popup for switching location. One Realm, opened in onViewCreated and closed in
 * onDestroy, backs two async queries. Changes to the locations query rebuild the popup and toolbar
 * icon and reload the coupons. Later changes to the coupons query, sorted by priority and then
 * begin, rebuild the pager with a new adapter and one page fragment per coupon id.
 */
package de.dalreria.nachtwerk.coupons;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.database.Coupon;
import de.dalreria.nachtwerk.database.Location;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class FragmentCouponsOverview extends Fragment
{
	@BindView(R.id.toolbar_title_text)
	TextView toolbarTitleText;
	@BindView(R.id.toolbar_title_image)
	ImageView toolbarTitleImage;
	@BindView(R.id.toolbar_current_location)
	ImageView toolbarLocation;
	@BindView(R.id.toolbar_menu)
	ImageView toolbarMenu;
	@BindView(R.id.coupons_background)
	ImageView background;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.emptyView)
	TextView emptyView;
	@BindView(R.id.recyclerview_indicator)
	IndefinitePagerIndicator indicator;

	private PageAdapterViewPager adapter;
	private Realm realm;
	private RealmResults<Coupon> coupons;
	private RealmResults<Location> locations;
	private PopupMenu locationPopup;


	public static FragmentCouponsOverview newInstance()
	{
		FragmentCouponsOverview fragment = new FragmentCouponsOverview();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_coupons_overview, container, false);
		ButterKnife.bind(this, v);


		return v;
	}

	/**
	 * Menu item ids are the location ids assigned when the menu is built, so an item maps straight
	 * back to its row; an id with no row is reported as not handled.
	 */
	private boolean onMenuItemClick(MenuItem item)
	{
		Location location = realm.where(Location.class).equalTo("id", item.getItemId()).findFirst();
		if(location == null)
			return false;
		Location.setActiveLocation(realm, location);
		Log.d("DBG", "Set active location to " + location.getName());
		return true;
	}

	/**
	 * The location icon and popup button show only when there is an active location and at least
	 * two locations, so a single location hides both. The menu is cleared before it is refilled,
	 * so repeated calls do not duplicate entries.
	 */
	private void onLocationSetChanged()
	{
		Location active = Location.getActiveLocation(realm);
		// Right after findAllAsync the results are not loaded yet and report a size of 0, so the
		// first direct call hides the controls until the listener runs with data.
		int locationCount = locations.size();

		if(active == null || locationCount < 2)
		{
			toolbarLocation.setVisibility(View.GONE);
			toolbarMenu.setVisibility(View.GONE);
		}
		else
		{
			toolbarLocation.setVisibility(View.VISIBLE);
			toolbarMenu.setVisibility(View.VISIBLE);
		}

		Menu menu = locationPopup.getMenu();

		menu.clear();

		for(Location location : locations)
		{
			menu.add(Menu.NONE, location.getId(), Menu.NONE, location.getName());
		}

		if(active != null)
		{
			// Current location cant be null here

			Glide.with(this)
					.load(active.getImage())
					.transition(new DrawableTransitionOptions().crossFade())
					.into(toolbarLocation);
		}

		loadCoupons();
	}

	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);


		if(realm != null)
			realm.close();
		realm = Realm.getDefaultInstance();

		loadToolbar();

		Glide.with(this)
				.load(R.drawable.backgroundimage)
				.transition(new DrawableTransitionOptions().crossFade())
				.into(background);

		locationPopup = new PopupMenu(getContext(), toolbarMenu);
		locationPopup.setOnMenuItemClickListener(item -> onMenuItemClick(item));

		locations = realm.where(Location.class).findAllAsync();
		locations.addChangeListener(l -> onLocationSetChanged());

		onLocationSetChanged();

		toolbarMenu.setOnClickListener((view) -> locationPopup.show());

		loadCoupons();
	}

	private void loadCoupons()
	{
		// The old results lose their listeners before being replaced, so an earlier query cannot
		// rebuild the pager after a location switch.
		if(coupons != null)
		{
			coupons.removeAllChangeListeners();
		}
		// Filtering applies only when there are several locations and one is active; otherwise
		// every coupon is shown.
		if(Location.hasMultipleLocations(realm) && Location.getActiveLocation(realm) != null)
		{
			coupons = realm.where(Coupon.class).equalTo("locationId",  Location.getActiveLocation(realm).getId()).findAllAsync().sort("priority", Sort.ASCENDING, "begin", Sort.ASCENDING);
		}
		else
		{
			coupons = realm.where(Coupon.class).findAllAsync().sort("priority", Sort.ASCENDING, "begin", Sort.ASCENDING);
		}
		coupons.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Coupon>>() {
			@Override
			public void onChange(@NonNull RealmResults<Coupon> coupons, @NonNull OrderedCollectionChangeSet changeSet) {
				// The INITIAL notification is skipped; only later inserts, deletions or changes
				// rebuild the pager.
				if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL)
				{
				}
				else
				{
					initViewPager();
				}
			}
		});
		initViewPager();
	}

	private void initViewPager()
	{
		// Each call builds a new fragment list and adapter; the empty view shows for zero coupons,
		// and the indicator shows only for two or more.
		ArrayList<Fragment> fragments = new ArrayList<>();
		for(int i = 0; i < coupons.size(); i++)
		{
			if(coupons.get(i) != null)
				fragments.add(FragmentCoupon.newInstance(coupons.get(i).getId()));
		}
		adapter = new PageAdapterViewPager(getActivity(), getChildFragmentManager(), fragments, null);
		viewPager.setAdapter(adapter);
		indicator.attachToViewPager(viewPager);
		if(coupons.size() <= 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
		}
		else
		{
			viewPager.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			if(coupons.size() <= 1)
				indicator.setVisibility(View.GONE);
			else
				indicator.setVisibility(View.VISIBLE);
		}
	}

	private void loadToolbar()
	{
		// A boolean resource chooses between the image title and the text title.
		if(getResources().getBoolean(R.bool.const_module_coupons_usenavbarimage))
		{
			Glide.with(this)
					.load(R.drawable.toolbar_coupons)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(toolbarTitleImage);
		}
		else
		{
			toolbarTitleText.setText(R.string.const_module_coupons);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Listeners are removed before the Realm is closed, so no callback runs against a closed
		// instance.
		if(locations != null)
		{
			locations.removeAllChangeListeners();
		}
		if(coupons != null)
		{
			coupons.removeAllChangeListeners();
		}
		if(realm != null)
			realm.close();
	}

}
