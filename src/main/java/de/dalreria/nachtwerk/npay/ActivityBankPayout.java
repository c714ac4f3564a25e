/*
 * Runs a two-page payout flow in a pager that cannot be swiped: page 0 holds FragmentPayoutSum and
 * page 1 holds FragmentPayoutBank. continueToBankSelection stores the chosen amount and moves to
 * page 1, and getPayout returns the stored amount. The system back button and the toolbar Up arrow
 * both go through goBack, which steps back one page or closes the activity from the first page. As
 * with the add-bank screen, the activity ends at once when the payment option resource is false.
 */
package de.dalreria.nachtwerk.npay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivityBankPayout extends AppCompatActivity {

	@BindView (R.id.payout_background_view) ImageView backgroundView;
	@BindView (R.id.toolbar) Toolbar toolbar;
	@BindView (R.id.toolbar_title_image) ImageView toolbarTitleImage;
	@BindView (R.id.payout_view_pager) ViewPagerNoneSwipe viewPager;
	
	/**
	 * Stays 0 until continueToBankSelection sets it.
	 */
	private double amount = 0;
	
	
	public static void startActivity(Context context){

		Intent activityIntent = new Intent(context, ActivityBankPayout.class);

		context.startActivity(activityIntent);
	}
	
	public void continueToBankSelection(double amount){
		
		this.amount = amount;
		
		// Index 1 is FragmentPayoutBank because of the order the list is built in onCreate.
		viewPager.setCurrentItem(1);
	}
	
	public double getPayout(){
		
		return amount;
	}
	
	public void acknowledgeTransfer(){
		
		// The OK button has no listener, so after the dialog closes the activity stays on its
		// current page.
		new AlertDialog.Builder(this)
				.setTitle(R.string.payout_transfer_success)
				.setMessage(R.string.payout_transfer_success_detail)
				.setPositiveButton(android.R.string.ok, null)
				.setIcon(android.R.drawable.ic_dialog_info).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		if (!getResources().getBoolean(R.bool.const_option_payment)){
			
			finish();
			return;
		}
		
		setContentView(R.layout.activity_bank_payout);
		
		ButterKnife.bind(this);
		
		loadToolbar();
		
		Glide.with(this)
				.load(R.drawable.const_payout_background)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(backgroundView);

		// The order of this list fixes the page indexes that continueToBankSelection and goBack
		// rely on.
		ArrayList<Fragment> fragmentList = new ArrayList<>(Arrays.asList(
				FragmentPayoutSum.newInstance(),
				FragmentPayoutBank.newInstance()));
		
		PageAdapterViewPager pageAdapter = new PageAdapterViewPager(this, getSupportFragmentManager(), fragmentList, null);
		
		viewPager.setAdapter(pageAdapter);
	}
	
	private void loadToolbar(){
		
		toolbar.setTitle(" ");
		
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Glide.with(this)
				.load(R.drawable.toolbar_npay)
				.into(this.toolbarTitleImage);
	}
	
	private void goBack(){
		
		// If onCreate stopped early, the activity is already finishing and viewPager was never
		// bound, so these checks return without doing anything.
		if (isFinishing() || isDestroyed()) return;
		
		if (viewPager == null) return;
		
		// For example, from page 1 this scrolls back to page 0 with animation, and from page 0 it
		// finishes the activity.
		if (viewPager.getCurrentItem() > 0)
			
			viewPager.setCurrentItem((viewPager.getCurrentItem() - 1), true);
		
		else
			
			finish();
	}
	
	@Override
	public void onBackPressed(){
		
		// super is not called, so the back button only finishes the activity through goBack, from
		// the first page.
		goBack();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()){
			
			case android.R.id.home:
				
				goBack();
				return true;
			
			default:
				
				return super.onOptionsItemSelected(item);
		}
	}
}
