/*
 * Shows social news entries from a live Realm collection as cards in a RecyclerView, in one of two
 * layouts chosen by mode. onBindViewHolder fills each holder with pictures loaded through Glide
 * and with texts. A tap on the card either posts a menu change on the EventBus in basic club mode
 * or opens the entry's permalink. getItemCount and getItemId treat a missing or invalidated
 * collection as empty, reporting no items and id 0.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.database.NewsSocial;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

public class AdapterNewsSocial extends RealmRecyclerViewAdapter<NewsSocial, AdapterNewsSocial.ViewHolder> {
    public static int MODE_BASICCLUB = 1;
    public static int MODE_NORMAL = 0;

    private int mode = MODE_NORMAL;

    private Activity ctx;
    private RequestManager glide;

    /**
     * The three-argument constructor runs first, so mode is set after the collection is attached
     * but before any view holder is created.
     */
    public AdapterNewsSocial(int mode, Activity ctx, RequestManager glide, OrderedRealmCollection<NewsSocial> data) {
        this(ctx, glide, data);
        this.mode = mode;
    }

    public AdapterNewsSocial(Activity ctx, RequestManager glide, OrderedRealmCollection<NewsSocial> data) {
        // Both flags are true, so the adapter follows changes to the collection, including edits
        // to items already shown.
        super(data, true, true);
        this.ctx = ctx;
        this.glide = glide;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The basic club layout may lack the optional views, which is why the holder treats
        // imageFrom, imageOrigin and authorname as possibly null.
        final int LAYOUT = mode == MODE_BASICCLUB ? R.layout.item_news_social_basic_club : R.layout.item_news_social;
        View v = LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        NewsSocial news = getItem(position);

        if(news == null) {
            return;
        }

        // fallback covers a null URL and error covers a failed load, and both show the same
        // placeholder.
        glide.load(news.getPictureUrl())
                .apply(new RequestOptions()
                        .fallback(R.drawable.const_news_fallback)
                        .error(R.drawable.const_news_fallback))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.image);
        holder.content.setText(news.getContent());

        if(holder.authorname != null) {
            holder.authorname.setText(news.getAuthorname());
        }

        // Shows a relative text such as "5 minutes ago"; the empty string in the other branch
        // clears whatever text a recycled holder still carries.
        if(news.getCreatedAt() != null) {
            holder.time.setText(DateUtils.getRelativeTimeSpanString(news.getCreatedAt().getTime()));
        } else {
            holder.time.setText("");
        }

        //basic club layout only shows the most important info
        if(mode == MODE_BASICCLUB) {
            return;
        }

        //logo next to user name
        if(holder.imageFrom != null) {
            glide.load(news.getFromPictureUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.imageFrom);
        }

        if(holder.imageOrigin != null) {
            // Only the two named origins, compared ignoring case, load an icon; any other origin
            // loads nothing into this view.
            if(news.getOrigin().equalsIgnoreCase("facebook")) {
                glide.load(R.drawable.ic_facebook)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.imageOrigin);
            } else if(news.getOrigin().equalsIgnoreCase("instagram")) {
                glide.load(R.drawable.ic_instagram)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.imageOrigin);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or invalidated collection, for example after its Realm is closed, counts as
        // empty, so RecyclerView reads no items.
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
        // Positions at or past the item count return 0 instead of asking getItem for an item that
        // does not exist.
        if(pos >= getItemCount()) {
            return 0;
        }
        return getItem(pos).getId();
    }

    /**
     * Not static, so the click listener can reach the adapter's mode, ctx and getItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_news_social_cardview) CardView cardView;
        @BindView(R.id.item_news_social_image) ImageView image;
        @BindView(R.id.item_news_social_image_from) @Nullable ImageView imageFrom;
        @BindView(R.id.item_news_social_image_origin) @Nullable ImageView imageOrigin;
        @BindView(R.id.item_news_social_content) TextView content;
        @BindView(R.id.item_news_social_authorname) @Nullable TextView authorname;
        @BindView(R.id.item_news_social_time) TextView time;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            // contentClick is already set at this point, because field initializers run before the
            // rest of the constructor body.
            cardView.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position can be stale if the data shrank after layout, and such taps are
                // ignored.
                if(getLayoutPosition() >= getItemCount()) {
                    return;
                }

                if(mode == MODE_BASICCLUB) {
                    // Basic club mode does not open the post; it asks, through the event bus, for
                    // a switch to the news menu entry.
                    EventBus.getDefault().post(new EventChangeMenu(R.id.nav_news, 0));
                    return;
                }

                NewsSocial news = getItem(getLayoutPosition());

                if(news != null && !news.getPermalink().isEmpty()) {
                    Utils.openUrl(ctx, news.getPermalink());
                }
            }
        };
    }
}
