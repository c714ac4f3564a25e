/*
 * Shows lounge bookings from a live Realm collection as cards in a RecyclerView. The base adapter
 * auto-updates, so changes to the collection refresh the list. onCreateViewHolder inflates a row,
 * ButterKnife fills the holder fields, and onBindViewHolder writes title, dates, status and event
 * image into them. A tap reads the booking at the holder's current position and either shows its
 * cancellation text in a dialog or opens ActivityYourBooking with the booking id. The Activity
 * passed in supplies resources, strings, dialogs and navigation.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.lounge.ActivityYourBooking;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;

public class AdapterLoungeBookings extends RealmRecyclerViewAdapter<LoungeBooking, AdapterLoungeBookings.ViewHolder> {
    private Activity ctx;
    private RequestManager glide;


    public AdapterLoungeBookings(Activity ctx, RequestManager glide, OrderedRealmCollection<LoungeBooking> data) {
        // The two flags turn on auto-update and update-on-modification, so the base adapter
        // listens to the collection and notifies the RecyclerView itself.
        super(data, true, true);
        this.ctx = ctx;
        this.glide = glide;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lounge_booking, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoungeBooking lb = getItem(position);

        // Rows whose booking, user or lounge is missing return without touching the views.
        if (lb == null || lb.getUser() == null || lb.getLounge() == null)
            return;

        // Formats are built on every bind and use the default locale; the quoted word is a
        // literal, so an arrival at 21:30 shows as "21:30 Uhr".
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm 'Uhr'");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MMM yyyy");

        // Canceled bookings get the canceled text in the failed color, all others the booking text
        // in the success color.
        if(lb.isCanceled()) {
            holder.showMore.setText(R.string.booking_show_canceled);
            holder.showMore.setTextColor(ctx.getResources().getColor(R.color.const_failedColor));
        }
        else  {
            holder.showMore.setText(R.string.booking_show_booking);
            holder.showMore.setTextColor(ctx.getResources().getColor(R.color.const_successColor));
        }

        // The person count is passed twice: once to pick the plural form and once as its format
        // argument, so 1 and 4 persons can use different wording.
        holder.bookingTitle.setText(ctx.getString(R.string.booking_title, lb.getLounge().getName(), ctx.getResources().getQuantityString(R.plurals.booking_num_persons, lb.getNumPersons(), lb.getNumPersons()) ));
        holder.dateOfEvent.setText(ctx.getString(R.string.booking_date_of_event, dateFormat.format(lb.getArrivalTime() ), lb.getEvent().getName() ));
        holder.timeOfArrival.setText(ctx.getString(R.string.booking_time_of_arrival, hourFormat.format(lb.getArrivalTime())));
        holder.orderedOn.setText(ctx.getString(R.string.booking_ordered_on, lb.getUser().getDisplayName(), dateFormat.format(lb.getDate())));

        glide.load(lb.getEvent().getImage(ctx))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.previewImage);
    }

    @Override
    public int getItemCount() {
        // An invalid collection, such as one whose Realm was closed, counts as empty instead of
        // being read.
        if (getData() == null || !getData().isValid())
            return 0;

        return getData().size();
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end yield id 0 rather than calling getItem.
        if (position >= getItemCount())
            return 0;

        return getItem(position).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.booking_cardview) CardView cardView;

        @BindView(R.id.booking_preview_image) ImageView previewImage;
        @BindView(R.id.booking_title) TextView bookingTitle;
        @BindView(R.id.booking_time_of_arrival) TextView timeOfArrival;
        @BindView(R.id.booking_date_of_event) TextView dateOfEvent;
        @BindView(R.id.booking_ordered_on) TextView orderedOn;

        @BindView(R.id.booking_show_more) TextView showMore;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            cardView.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition can lag behind the data after a change, so a tap on a row that
                // no longer exists is ignored.
                if (getLayoutPosition() >= getItemCount())
                    return;

                LoungeBooking lb = getItem(getLayoutPosition());
                if(lb == null)
                    return;

                // Canceled bookings only show their cancellation text; others open the booking
                // detail by id.
                if (lb.isCanceled()) {
                    new AlertDialog.Builder(ctx)
                            .setTitle(R.string.booking_canceled_text_title)
                            .setMessage(lb.getCancelationText())
                            .setPositiveButton(R.string.generell_ok, null)
                            .show();
                }
                else
                    ActivityYourBooking.startYourBooking(ctx, lb.getId());
            }
        };
    }
}
