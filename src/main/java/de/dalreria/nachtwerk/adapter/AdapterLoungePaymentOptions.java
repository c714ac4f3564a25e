/*
 * Lists payment options from a plain ArrayList, each shown as a card with an image loaded by Glide
 * and a text. The list is not observed, so changes to it show only after a notify call. Tapping
 * any card calls notifyDataSetChanged, which rebinds every row.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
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
import de.dalreria.nachtwerk.lounge.LoungeBookingViewModel;

import java.util.ArrayList;

public class AdapterLoungePaymentOptions extends RecyclerView.Adapter<AdapterLoungePaymentOptions.ViewHolder> {
    private Activity ctx;
    private ArrayList<PaymentOption> data;
    private RequestManager glide;
    private LoungeBookingViewModel vm;

    public AdapterLoungePaymentOptions(Activity ctx, RequestManager glide, ArrayList<PaymentOption> data, LoungeBookingViewModel vm) {
        this.data = data;
        this.ctx = ctx;
        this.glide = glide;
        this.vm = vm;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lounge_payment_option, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped without changing the row's views.
        PaymentOption option = data.get(position);
        if (option == null)
            return;

        // The cross-fade runs when the image arrives; Glide ties the request to the target view,
        // so a recycled row drops its earlier load.
        glide.load(option.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        holder.text.setText(option.text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (data == null)
            return 0;

        return data.size();
    }

    /**
     * Value pair for one row: the label text and the URL of its image.
     */
    public static class PaymentOption {
        public String text;
        public String imageUrl;

        public PaymentOption(String text, String imageUrl) {
            this.text = text;
            this.imageUrl = imageUrl;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_option_card_view) MaterialCardView cardView;

        @BindView(R.id.payment_option_image) ImageView image;
        @BindView(R.id.payment_option_text) TextView text;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // Every tap rebinds all rows; the tapped position is not recorded here.
            cardView.setOnClickListener(v -> notifyDataSetChanged());
        }
    }
}
