/*
 * Lists lounge packages that can be booked, each with image, name, description, price and a chosen
 * amount. Changes to the amount go from the row's view to LoungeBookingViewModel and are also
 * shown on the row at once. The list comes from the caller, and setDataSet swaps it in and redraws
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
import de.dalreria.nachtwerk.database.LoungePackage;
import de.dalreria.nachtwerk.lounge.LoungeBookingViewModel;
import de.dalreria.nachtwerk.lounge.LoungeBookingViewModel.PackageInfo;
import de.dalreria.nachtwerk.views.ViewBookingPackage;

import java.util.ArrayList;

public class AdapterBookingPackages extends RecyclerView.Adapter<AdapterBookingPackages.ViewHolder> {

	private Activity                       ctx;
	private RequestManager                 glide;
	private ArrayList<PackageInfo>         dataSet;
	private LoungeBookingViewModel vm;

	/**
	 * Replaces the whole list and redraws every row; there are no per-item change notices.
	 */
	public void setDataSet(ArrayList<PackageInfo> dataSet) {
		this.dataSet = dataSet;
		notifyDataSetChanged();
	}

	public AdapterBookingPackages(Activity ctx, RequestManager glide,
	                              ArrayList<PackageInfo> dataSet, LoungeBookingViewModel vm) {
		this.ctx = ctx;
		this.glide = glide;
		this.dataSet = dataSet;
		this.vm = vm;
	}

	@Override
	public int getItemCount() {
		// The list must not be null, in the constructor or in setDataSet, or this call throws.
		return dataSet.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_booking_package, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		PackageInfo packageInfo = dataSet.get(i);
		LoungePackage loungePackage = packageInfo.getLoungePackage();
		// Stored on the holder so the amount listener, set up once, always acts on the package the
		// row shows now, even after recycling.
		viewHolder.loungePackage = loungePackage;
		// Without a package the row is hidden, so no earlier content stays on it.
		viewHolder.itemView.setVisibility(loungePackage == null ? View.GONE : View.VISIBLE);
		if (loungePackage == null) {
			return;
		}

		viewHolder.packageView.setImage(glide, loungePackage.getImage(ctx));
		viewHolder.packageView.setTitle(loungePackage.getName());
		viewHolder.packageView.setDescription(loungePackage.getDescription());
		viewHolder.packageView.setPrice(loungePackage.getPrice());
		viewHolder.packageView.setAmount(packageInfo.getAmount());
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.booking_package)
		ViewBookingPackage packageView;

		public LoungePackage loungePackage;

		public ViewHolder(View v) {
			super(v);

			ButterKnife.bind(this, v);

			// The amount passed in is treated as a change: with 2 shown and +1, the view model is
			// told +1 and the row then shows 3.
			packageView.setOnAmountChangedListener(amount -> {
				vm.changePackageAmount(loungePackage, amount);
				packageView.setAmount(packageView.getAmount() + amount);
			});
		}
	}
}
