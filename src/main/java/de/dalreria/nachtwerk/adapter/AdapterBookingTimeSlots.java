/*
 * Lists the start times offered for a lounge booking as cards showing hours and minutes. A tap
 * stores the position of the card in the view model's selectedTimeSlot, so the chosen time is
 * found by indexing that position into the same list. setDataSet swaps in a new list and redraws
 * every row.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.lounge.LoungeBookingViewModel;
import de.dalreria.nachtwerk.views.ViewInfoCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterBookingTimeSlots extends RecyclerView.Adapter<AdapterBookingTimeSlots.ViewHolder> {

	/**
	 * One formatter for all instances, in 24-hour form with the device's default time zone: a slot
	 * at 9:05 pm shows as "21:05".
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

	private Activity           ctx;
	private RequestManager     glide;
	private ArrayList<Date> dataSet;
	private LoungeBookingViewModel vm;

	/**
	 * A new list changes what each position means, so a stored selected position then points into
	 * the new list.
	 */
	public void setDataSet(ArrayList<Date> dataSet) {
		this.dataSet = dataSet;
		notifyDataSetChanged();
	}

	public AdapterBookingTimeSlots(Activity ctx, RequestManager glide,
	                               ArrayList<Date> dataSet, LoungeBookingViewModel vm) {
		this.ctx = ctx;
		this.glide = glide;
		this.dataSet = dataSet;
		this.vm = vm;
	}

	@Override
	public int getItemCount() {
		// The list must not be null, or this call throws.
		return dataSet.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_slot, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		Date timeSlot = dataSet.get(i);
		viewHolder.infoCard.setUpperText(dateFormat.format(timeSlot));
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.card_view)
		ViewInfoCard infoCard;

		public ViewHolder(View v) {
			super(v);

			ButterKnife.bind(this, v);

			// The view model gets the index of the card in the list, not the Date itself.
			infoCard.setOnClickListener((View view) -> vm.selectedTimeSlot.setValue(getAdapterPosition()));
		}
	}
}
