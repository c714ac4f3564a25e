/*
 * Lists payment records from a live Realm collection as rows showing an icon, a signed amount, the
 * type, the usage text and the start date. For the icon, onBindViewHolder prefers an image URL,
 * falls back to a local drawable, and clears the view when neither exists. Item count and ids
 * treat an invalid collection as empty.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.Payments;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;

public class AdapterNpayHistory extends RealmRecyclerViewAdapter<Payments, AdapterNpayHistory.ViewHolder> {

    public AdapterNpayHistory(OrderedRealmCollection<Payments> data) {
        // Both flags are true, so inserts, removals and edits of payments rebind the list
        // automatically.
        super(data, true, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_npay_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Payments history = getItem(position);

        if(history == null) {
            return;
        }

        //always try to load via url.
        final String image = history.getImage(holder.image.getContext());
        // A null string and an empty string both mean there is no URL, which sends the row to the
        // drawable branch.
        if (image != null && !image.isEmpty()) {
            Glide.with(holder.image)
                    .load(history.getImage(holder.image.getContext()))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.image);
        }
        //fallback to a local drawable
        else {
            final int res = history.getDrawable();

            // A resource id of 0 means there is no drawable, so the image view is cleared.
            if (res != 0) {
                Glide.with(holder.image)
                        .load(res)
                        .apply(RequestOptions.circleCropTransform())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.image);
            } else {
                // Clearing cancels any earlier request on this recycled view and empties it, so a
                // row without an icon never shows a previous row's picture.
                Glide.with(holder.image).clear(holder.image);
            }
        }

        holder.price.setText(Utils.getCurrencyString(history.getAmount()));
        // Zero counts as success: an amount of 0 gets the success colour, while -5 gets the failed
        // colour.
        if (history.getAmount() >= 0) {
            holder.price.setTextColor(holder.price.getContext().getResources().getColor(R.color.const_successColor));
        } else {
            holder.price.setTextColor(holder.price.getContext().getResources().getColor(R.color.const_failedColor));
        }

        holder.type.setText(history.getType());
        holder.usageDescription.setText(history.getUsageDescription());

        // The format is built on each bind with the default locale, so month names follow the
        // device language; the quoted words are literal text.
        holder.date.setText(history.getFormattedStartDate(new SimpleDateFormat("dd. MMMM yyyy 'um' HH:mm 'Uhr'")));
    }

    @Override
    public int getItemCount() {
        if(getData() != null && getData().isValid()) {
            return getData().size();
        }
        return 0;
    }

    /*
     * Recycle id in adapter
     */
    @Override
    public long getItemId(int pos) {
        // Out-of-range positions yield id 0 instead of calling getItem.
        if(pos >= getItemCount()) {
            return 0;
        }
        return getItem(pos).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_npay_history_image)
        ImageView image;
        @BindView(R.id.item_npay_history_price)
        TextView price;
        @BindView(R.id.item_npay_history_type)
        TextView type;
        @BindView(R.id.item_npay_history_date)
        TextView date;
        @BindView(R.id.item_npay_history_usage_description)
        TextView usageDescription;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
