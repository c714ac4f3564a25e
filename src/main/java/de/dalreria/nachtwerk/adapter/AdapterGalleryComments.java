/*
 * Shows a plain in-memory list of gallery comments in a RecyclerView and toggles an external
 * empty-state text view. Callers replace the whole list through addEntries, which also decides
 * whether the empty view is visible and then redraws every row. onBindViewHolder loads each
 * author's picture as a circle with Glide and fills in the name, text and date.
 */
package de.dalreria.nachtwerk.adapter;

import android.content.Context;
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
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.GalleryComment;

import java.util.ArrayList;
import java.util.List;

public class AdapterGalleryComments extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TextView emptyView;

    private ArrayList<GalleryComment> dataList = new ArrayList<>();
    private RequestManager glide;
    private Context context;

    public AdapterGalleryComments(Context context, RequestManager glide, TextView emptyView) {
        this.emptyView = emptyView;
        this.context = context;
        this.glide = glide;
    }

    /**
     * Replaces rather than appends: the list is cleared and refilled, and a null or empty list
     * shows the empty view. For example, passing an empty list after three comments leaves zero
     * rows with the empty text visible.
     */
    public void addEntries(List<GalleryComment> items) {
        if (items != null && items.size() != 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }

        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void showEmptyView() {
        // The empty view is optional, and when it is null these calls do nothing.
        if (emptyView == null) return;
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (emptyView == null) return;
        emptyView.setVisibility(View.GONE);
    }

    public GalleryComment getItem(int index) {
        // Throws IndexOutOfBoundsException for a position outside the current list, as
        // ArrayList.get does.
        return dataList.get(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GalleryComment commentEntry = dataList.get(position);

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder commentHolder = (ViewHolder) holder;

        // Each comment needs a non-null user, whose image is cropped to a circle and cross-faded
        // in.
        glide.load(commentEntry.getGalleryCommentUser().getImage(context))
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(commentHolder.autorImage);

        commentHolder.authorName.setText(commentEntry.getGalleryCommentUser().getName());
        commentHolder.text.setText(commentEntry.getText());
        commentHolder.time.setText(commentEntry.getDateString());
    }

    @Override
    public int getItemCount() {
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public long getItemId(int index) {
        // Ids come from the comments themselves, and like getItem, an out-of-range index throws.
        return dataList.get(index).getId();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_gallery_comment_author_image) ImageView autorImage;
        @BindView(R.id.item_gallery_comment_author_name) TextView authorName;
        @BindView(R.id.item_gallery_comment_text) TextView text;
        @BindView(R.id.item_gallery_comment_time) TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
