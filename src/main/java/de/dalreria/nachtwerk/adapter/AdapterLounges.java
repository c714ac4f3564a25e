/*
 * Shows lounges from an auto-updating Realm collection as cards with image, name, places, minimum
 * consumption and a per-person share. An optional set of booked lounge ids, given through
 * setBookedLoungeIds, decides the outline color of each card at bind time. Tapping a card sends
 * users who are not logged in to ActivityLogin and otherwise opens ActivityLoungeDetail with the
 * lounge id.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.lounge.ActivityLoungeDetail;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;

public class AdapterLounges extends RealmRecyclerViewAdapter<Lounge, AdapterLounges.ViewHolder> {
    private Activity ctx;
    private RequestManager glide;

    /**
     * Null until setBookedLoungeIds is called; while null, bind leaves card outlines as they are.
     * Setting it does not rebind rows already shown.
     */
    private HashSet<Integer> bookedLoungeIds = null;

    public AdapterLounges(Activity ctx, RequestManager glide, OrderedRealmCollection<Lounge> data) {
        super(data, true, true);
        this.ctx = ctx;
        this.glide = glide;
    }

    public void setBookedLoungeIds(HashSet<Integer> ids) {
        this.bookedLoungeIds = ids;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lounge, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lounge lounge = getItem(position);
        if (lounge == null)
            return;

        glide.load(lounge.getImage(ctx))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        holder.nameText.setText(lounge.getName());
        holder.numPersonsText.setText(Integer.toString(lounge.getAvailablePlaces()));
        holder.minConsumptionText.setText(Utils.getCurrencyString(lounge.getMinimumConsumption()));

        // Multiplying by 1.0 keeps the division floating point even for whole-number inputs, so a
        // minimum of 300 over 8 places gives 37.5.
        double perPerson =  lounge.getMinimumConsumption() * 1.0 / lounge.getAvailablePlaces();
        holder.perPersonText.setText(Utils.getCurrencyString(perPerson));

        // Outline the card depending on whether the lounge is among the booked ones
        if(bookedLoungeIds != null) {
            // Lounges missing from the set get the success color, booked ones the failed color;
            // both use the same stroke width.
            boolean containsLounge = bookedLoungeIds.contains(lounge.getId());
            // Logs the whole id set at debug level on every bind.
            Log.d("DBG", "Ids: " + bookedLoungeIds.toString() + "   " + bookedLoungeIds.size());
            if (!containsLounge) {
                holder.cardView.setStrokeColor(ctx.getResources().getColor(R.color.const_successColor));
                holder.cardView.setStrokeWidth(ctx.getResources().getDimensionPixelSize(R.dimen.highlight_stroke_width));
            } else {
                holder.cardView.setStrokeColor(ctx.getResources().getColor(R.color.const_failedColor));
                holder.cardView.setStrokeWidth(ctx.getResources().getDimensionPixelSize(R.dimen.highlight_stroke_width));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An invalidated collection counts as empty instead of being read.
        if (getData() == null || !getData().isValid())
            return 0;

        return getData().size();
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions give id 0 instead of reading a missing item.
        if (position >= getItemCount())
            return 0;

        return getItem(position).getId();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_lounge_cardview) MaterialCardView cardView;
        @BindView(R.id.item_lounge_image) ImageView image;
        @BindView(R.id.item_lounge_name) TextView nameText;

        @BindView(R.id.item_lounge_num_persons) TextView numPersonsText;
        @BindView(R.id.item_lounge_min_consumption) TextView minConsumptionText;
        @BindView(R.id.item_lounge_per_person) TextView perPersonText;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            cardView.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps on a row whose layout position is past the current data, which can
                // happen right after the collection shrank.
                if (getLayoutPosition() >= getItemCount())
                    return;

                // Login is checked before reading the lounge, so a logged-out tap only starts the
                // login screen.
                if (!User.isLoggedIn(ctx)) {
                    ActivityLogin.startLogin(ctx);
                    return;
                }

                Lounge data = getItem(getLayoutPosition());
                if (data == null)
                    return;

                ActivityLoungeDetail.startLoungeDetail(ctx, data.getId());
            }
        };
    }
}
