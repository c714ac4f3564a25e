/*
 * Shows party picture albums from a live Realm collection as cards, with a location badge only
 * when more than one Location exists. The adapter opens its own Realm instance and watches all
 * Location records. When the count crosses one, the listener flips showLocationBadge and rebinds
 * every row. removeAllChangeListeners must be called to detach that listener and close the Realm.
 * A card tap requires a logged-in user and then opens the gallery for that album, switching the
 * menu first in basic club mode.
 */
package de.dalreria.nachtwerk.adapter;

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
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.PartyPic;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.partypics.ActivityGallery;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class AdapterPartyPicAll extends RealmRecyclerViewAdapter<PartyPic, AdapterPartyPicAll.ViewHolder> {
    public static int MODE_BASICCLUB = 1;
    public static int MODE_NORMAL = 0;

    private int mode = MODE_NORMAL;

    private Activity ctx;
    private RequestManager glide;

    /**
     * Owned by this adapter: opened in the constructor, used for location lookups while binding,
     * and closed by removeAllChangeListeners.
     */
    private Realm realm;
    private RealmResults<Location> locationResults;
    /**
     * True only while more than one Location exists; read on every bind.
     */
    private boolean showLocationBadge = false;

    /**
     * Detaches the Location listener added in the constructor so it no longer triggers rebinds, and
     * closes the Realm instance; nothing may be bound after this call.
     */
    public void removeAllChangeListeners() {
        if (locationResults != null) {
            locationResults.removeAllChangeListeners();
        }
        realm.close();
    }

    public AdapterPartyPicAll(int mode, Activity ctx, RequestManager glide, OrderedRealmCollection<PartyPic> data) {
        this(ctx, glide, data);
        this.mode = mode;
    }

    public AdapterPartyPicAll(Activity ctx, RequestManager glide, OrderedRealmCollection<PartyPic> data) {
        super(data, true, true);
        this.ctx = ctx;
        this.glide = glide;
        this.realm = Realm.getDefaultInstance();

        locationResults = realm.where(Location.class).findAll();
        // Example: with 1 location the badge starts hidden, and with 2 or more it starts shown.
        showLocationBadge = locationResults.size() > 1;

        locationResults.addChangeListener(res -> {
            boolean multipleLocations = res.size() > 1;
            // Rebinding happens only when the answer changes, for example going from 1 to 2
            // locations; other edits to Location records do not refresh the list.
            if (multipleLocations != showLocationBadge) {
                showLocationBadge = multipleLocations;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_pic_all, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PartyPic partyPic = getItem(position);

        if(partyPic == null) {
            return;
        }

        glide.load(partyPic.getImage(ctx))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.image);
        holder.date.setText(partyPic.getFormattedDate(new SimpleDateFormat("dd. MMMM yyyy")));
        holder.title.setText(partyPic.getName());

        // The badge is hidden when it is switched off, when the picture has a negative location
        // id, or when no Location matches that id.
        if (!showLocationBadge || partyPic.getLocationId() < 0 || Location.getLocationForId(realm, partyPic.getLocationId()) == null) {
            holder.locationBadge.setVisibility(View.GONE);
        } else {
            holder.locationBadge.setVisibility(View.VISIBLE);
            // This repeats the lookup from the condition above, which returned non-null there.
            glide.load(Location.getLocationForId(realm, partyPic.getLocationId()).getImage())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.locationBadge);
        }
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
        if(pos >= getItemCount()) {
            return 0;
        }
        return getItem(pos).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_party_pic_all_cardview)
        CardView cardView;
        @BindView(R.id.item_party_pic_all_image)
        ImageView image;
        @BindView(R.id.item_party_pic_location_badge)
        ImageView locationBadge;
        @BindView(R.id.item_party_pic_all_date)
        TextView date;
        @BindView(R.id.item_party_pic_all_title)
        TextView title;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            cardView.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a stale position past the current end of the data are ignored.
                if (getLayoutPosition() >= getItemCount()) {
                    return;
                }
                // Guests are sent to the login screen and the tap ends there.
                if (!User.isLoggedIn(ctx)) {
                    ActivityLogin.startLogin(ctx);
                    return;
                }

                PartyPic partyPic = getItem(getLayoutPosition());

                if (partyPic == null) {
                    return;
                }

                // There is no return here: in basic club mode the menu switch is posted and the
                // gallery still opens.
                if (mode == MODE_BASICCLUB) {
                    EventBus.getDefault().post(new EventChangeMenu(R.id.nav_party_pics));
                }

                ActivityGallery.startGallery(ctx, partyPic.getId());
            }
        };
    }
}
