/*
 * Shows ticket orders from a live Realm collection as cards. Each card has the event image, name,
 * start date and time, the buyer's display name and purchase date, and a show-more label
 * pluralised by ticket count. Glide loads the event image into each card, and tapping a card opens
 * ActivityYourTickets for that order's id. Rows whose order, user or event is missing are left as
 * last bound.
 */
package de.dalreria.nachtwerk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import de.dalreria.nachtwerk.database.TicketOrder;
import de.dalreria.nachtwerk.ticket.ActivityYourTickets;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Objects;

public class AdapterTicketOrders extends RealmRecyclerViewAdapter<TicketOrder, AdapterTicketOrders.ViewHolder> {

    private Activity ctx;
    private RequestManager glide;

    public AdapterTicketOrders(Activity context, RequestManager glide, OrderedRealmCollection<TicketOrder> tickets){
        // Both flags make the Realm adapter follow the collection, refreshing on structural
        // changes and on changes to an order's fields.
        super(tickets, true, true);
        ctx = context;
        this.glide = glide;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_ticket_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TicketOrder order = getItem(position);
        if (order == null) return;
        // User and event are both read below, so an order lacking either is not drawn.
        if (order.getUser() == null) return;
        if (order.getEvent() == null) return;

        // The formats are built on each bind and use the device's default locale and time zone. HH
        // is the 24-hour clock, so 21:05 stays 21:05, and MMM gives the locale's abbreviated month
        // name.
        @SuppressLint("SimpleDateFormat") DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd. MMM yyyy");

        // The plural form is chosen by the number of tickets, so one ticket and several tickets
        // get different labels.
        holder.showMore.setText(ctx.getResources().getQuantityText(R.plurals.event_order_show, order.getNumTickets()));

        holder.orderTitle.setText(order.getEvent().getName()); // event title

        // show date and time when this event takes place
        holder.dateOfEvent.setText(ctx.getString(R.string.event_ticket_date_of_event,
                dateFormat.format(order.getEvent().getStartTime()),
                timeFormat.format(order.getEvent().getStartTime())));

        // show the user's display name and the date of the order
        holder.orderedOn.setText(ctx.getString(R.string.booking_ordered_on,
                order.getUser().getDisplayName(),
                dateFormat.format(order.getPurchaseDate())));

        // The crossfade fades the loaded image in over whatever drawable the recycled image view
        // shows.
        glide.load(order.getEvent().getImage(ctx))
                .transition(new DrawableTransitionOptions().crossFade()).into(holder.previewImage);
    }

    @Override
    public int getItemCount() {
        // An invalidated or null collection reports zero rows instead of being read.
        return (getData() != null && getData().isValid())?getData().size():0;
    }

    @Override
    public long getItemId(int index) {
        // Indexes past the end map to 0. A null item at a valid index throws NullPointerException.
        if (index >= getItemCount()) return 0;
        return Objects.requireNonNull(getItem(index)).getId();
    }

    /**
     * ViewHolder class
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_cardview)
        CardView cardView;

        @BindView(R.id.order_preview_image)
        ImageView previewImage;


        @BindView(R.id.order_title)
        TextView orderTitle;

        @BindView(R.id.order_date_of_event)
        TextView dateOfEvent;

        @BindView(R.id.order_ordered_on)
        TextView orderedOn;

        @BindView(R.id.order_show_more)
        TextView showMore;

        public ViewHolder(View itemView){
            super(itemView);
            /*
             * Bind the views to the ViewHolder using ButterKnife generated code
             */
            ButterKnife.bind(this, itemView);
            // The listener is an instance field, so it is already assigned by the time the
            // constructor reaches this line.
            cardView.setOnClickListener(contentClick);
        }


        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position is checked against the current count, so a tap while the
                // data is changing does not read past the end.
                if (getLayoutPosition() >= getItemCount()) return; // prevent crashes

                // get order object
                TicketOrder order = getItem(getLayoutPosition());
                if (order == null) return;

                // open the tickets of this order
                ActivityYourTickets.startYourTickets(ctx, order.getId());
            }
        };
    }

}
