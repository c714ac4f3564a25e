/*
 * Shows gallery images from a live Realm collection as a grid of thumbnails loaded with Glide.
 * Tapping a thumbnail collects the ids of every image in data order through getImageIds. It then
 * opens the swipe view at the tapped position, so the id list and the position must refer to the
 * same ordering.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.partypics.ActivityGallerySwipe;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;

public class AdapterPartyPicGallery extends RealmRecyclerViewAdapter<GalleryImage, AdapterPartyPicGallery.ViewHolder> {

    private Activity ctx;
    private RequestManager glide;

    public AdapterPartyPicGallery(Activity ctx, RequestManager glide, OrderedRealmCollection<GalleryImage> data) {
        // Both flags are true, so added or changed images refresh the grid without manual notify
        // calls.
        super(data, true, true);

        this.ctx = ctx;
        this.glide = glide;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryImage galleryImage = getItem(position);

        if(galleryImage == null) {
            return;
        }

        glide.load(galleryImage.getThumbnail(ctx))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.image);
    }

    /**
     * Ids are collected in data order, so index i matches adapter position i. For example, ids [7,
     * 9, 12] and a tap at position 1 open the swipe view on id 9.
     */
    private ArrayList<Integer> getImageIds() {
        ArrayList<Integer> res = new ArrayList<>();

        for(int i = 0; i < getData().size(); i++) {
            res.add(getData().get(i).getId());
        }

        return res;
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
        @BindView(R.id.item_gallery_image)
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The holder binds no other view, so the tap listener sits on the image itself.
            image.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stale position past the end of the data is ignored.
                if (getLayoutPosition() >= getItemCount()) {
                    return;
                }

                GalleryImage galleryImage = getItem(getLayoutPosition());

                if (galleryImage == null) {
                    return;
                }

                // The id list is rebuilt at tap time, so it reflects the current data, and the
                // tapped position indexes into that list.
                ActivityGallerySwipe.startGallerySwipe(ctx, getImageIds(), getLayoutPosition());
            }
        };
    }
}
