/*
 * Shows news messages as cards with text and start date, backed by an auto-updating Realm
 * collection. The three-argument constructor also keeps the results and an optional page
 * indicator: it registers a change listener that hides the indicator when at most one message
 * exists and shows it otherwise, and removeChangeListener detaches it. In MODE_BASICCLUB a tap on
 * a card posts an EventChangeMenu on the default EventBus; in the other mode taps do nothing.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.database.NewsMessages;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class AdapterNewsMessages extends RealmRecyclerViewAdapter<NewsMessages, AdapterNewsMessages.ViewHolder> {
    /**
     * Mode values compared in the click listener; only MODE_BASICCLUB has an effect.
     */
    public static int MODE_NORMAL = 0;
    public static int MODE_BASICCLUB = 1;

    private int mode = MODE_NORMAL;

    /**
     * Kept apart from the base adapter's collection only for the listener; null when the
     * one-argument constructor is used.
     */
    private RealmResults<NewsMessages> data;
    private IndefinitePagerIndicator indicator;

    public AdapterNewsMessages(OrderedRealmCollection<NewsMessages> data) {
        super(data, true, true);
    }

    public AdapterNewsMessages(int mode, RealmResults<NewsMessages> data, IndefinitePagerIndicator indicator) {
        // The base collection is set first, so getItemCount in setIndicatorVisibility already sees
        // the messages; data is stored before setChangeListener, which returns early while it is
        // null.
        this(data);
        this.mode = mode;

        this.data = data;
        this.indicator = indicator;

        setChangeListener();
        setIndicatorVisibility();
    }

    private void setIndicatorVisibility() {
        if (this.indicator == null)
            return;

        // Example: with one message the indicator is gone, with two it becomes visible.
        if (getItemCount() <= 1)
            this.indicator.setVisibility(View.GONE);
        else
            this.indicator.setVisibility(View.VISIBLE);
    }

    private void setChangeListener() {
        if (this.data == null)
            return;

        data.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<NewsMessages>>() {
            @Override
            public void onChange(RealmResults<NewsMessages> newsMessages, OrderedCollectionChangeSet changeSet) {
                setIndicatorVisibility();
            }
        });
    }

    public void removeChangeListener() {
        if (this.data == null)
            return;

        // Removes every change listener on these results, not only the one added in
        // setChangeListener.
        this.data.removeAllChangeListeners();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsMessages message = getItem(position);
        if (message == null)
            return;

        holder.text.setText(message.getMessage());
        // A fresh formatter in the default locale is built for each bind.
        holder.time.setText(message.getFormattedStartDate(new SimpleDateFormat("dd. MMM yyyy - HH:mm")));
    }


    @Override
    public int getItemCount() {
        if (getData() == null || !getData().isValid())
            return 0;

        return getData().size();
    }

    @Override
    public long getItemId(int position) {
        if (position >= getItemCount())
            return 0;

        return getItem(position).getId();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_news_message_content) CardView content;
        @BindView(R.id.item_news_message_text) TextView text;
        @BindView(R.id.item_news_message_time) TextView time;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            content.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_BASICCLUB)
                    EventBus.getDefault().post(new EventChangeMenu(R.id.nav_news, 1));
            }
        };
    }
}
