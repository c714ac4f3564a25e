/*
 * Lists clickable text lines whose taps open a paired URL. Entries are UrlSet pairs, kept in the
 * order given. Binding shows only the text. Each holder's click listener reads the entry at its
 * current adapter position and passes its URL to Utils.openUrl with the host activity. The list is
 * held by reference, so changes to it appear only after a notify call on the adapter.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.utils.Utils;

import java.util.ArrayList;

public class AdapterSettingsTextLines extends RecyclerView.Adapter<AdapterSettingsTextLines.ViewHolder> {

    /**
     * Pairs a visible label with the URL opened when the label is tapped. The fields are
     * package-private, so the adapter reads them directly.
     */
    public static class UrlSet {
        String text, url;
        public UrlSet(String text, String url) { this.text = text; this.url = url; }
    }

    private ArrayList<UrlSet> data;
    private Activity ctx;

    public AdapterSettingsTextLines(Activity context, ArrayList<UrlSet> entries){
        data = entries;
        ctx = context;
    }
    @NonNull
    @Override
    public AdapterSettingsTextLines.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_line, parent, false);
        return new AdapterSettingsTextLines.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSettingsTextLines.ViewHolder holder, int position) {
        UrlSet set = data.get(position);
        // A null entry leaves the recycled row showing its previous text.
        if(set == null) return;

        holder.text.setText(set.text);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (data == null) return 0;
        return data.size();
    }

    /**
     * ViewHolder class
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_line_container)
        LinearLayout container;

        @BindView(R.id.text_view)
        TextView text;

        public ViewHolder(View itemView){
            super(itemView);
            /*
             * Bind the views to the ViewHolder using ButterKnife generated code
             */
            ButterKnife.bind(this, itemView);
            text.setOnClickListener(view -> {
                // The entry is read at click time rather than at bind time, so it follows the row
                // after items move.
                UrlSet set = data.get(getAdapterPosition());
                try {
                    Utils.openUrl(ctx, set.url);

                }
                catch (ActivityNotFoundException e) {
                    // When no activity can handle the URL, the tap only logs the URL.
                    Log.e("AdapterSettingsTxtLines", "Malformed url: "+set.url);
                }
            });
        }
    }
}
