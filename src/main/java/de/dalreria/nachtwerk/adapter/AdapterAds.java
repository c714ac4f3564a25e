/*
 * Shows a list of Ad records from Realm, one image card per ad, and opens the ad's URL when a card
 * is tapped. Images are loaded through the shared Glide request manager. Item count, ids and
 * clicks all go through getItemCount, which reports zero once the collection is null or no longer
 * valid, so no dead Realm data is read.
 */
package de.dalreria.nachtwerk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.Ad;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class AdapterAds extends RealmRecyclerViewAdapter<Ad, AdapterAds.ViewHolder> {
	private Context ctx;
	private RequestManager glide;

	public AdapterAds(Context ctx, RequestManager glide, @Nullable OrderedRealmCollection<Ad> data) {
		// Both flags are true, so the list updates itself when the Realm results change, including
		// when an existing ad is modified.
		super(data, true, true);
		this.ctx = ctx;
		this.glide = glide;
	}

	@Override
	@NonNull
	public AdapterAds.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Ad item = getItem(position);
		// No item at this position means the card is left as it is and no image is loaded.
		if (item == null) {
			return;
		}

		glide.load(item.getImage(ctx))
		     .transition(new DrawableTransitionOptions().crossFade())
		     .into(holder.image);
	}

	@Override
	public int getItemCount() {
		// An invalid collection, for example after its Realm is closed, counts as empty instead of
		// throwing on size().
		return ((getData() == null) || !getData().isValid()) ? 0 : getData().size();
	}

	@Override
	public long getItemId(int index) {
		// Out-of-range positions get id 0 instead of a lookup that would fail.
		if (index >= getItemCount()) {
			return 0;
		}
		return getItem(index).getId();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_ad_cardview)
		CardView           cardView;
		@BindView(R.id.item_ad_image)
		ImageView          image;

		private View.OnClickListener contentClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getLayoutPosition() >= getItemCount()) {
					return;
				}

				Ad item = getItem(getLayoutPosition());

				// An ad deleted from Realm after the row was drawn is invalid, so tapping it does
				// nothing.
				if (item == null || !item.isValid()) {
					return;
				}

				Utils.openUrl(ctx, item.getUrl());
			}
		};

		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);

			// The listener is set once per holder and reads the position at click time, so a
			// recycled row opens the ad it shows now.
			cardView.setOnClickListener(contentClick);
		}
	}
}
