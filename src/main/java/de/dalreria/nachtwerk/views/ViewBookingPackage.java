/*
 * Renders one booking package with a round image, title, description, price and an amount counter
 * with minus and plus buttons. The buttons do not change the amount themselves; they only report
 * -1 or +1 to the registered listener. The shown number therefore changes only when the owner
 * calls setAmount. setAmount writes the number and tints the minus button gray at zero or in the
 * success color otherwise. getAmount reads the number back from that text.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.utils.Utils;

/**
 * Can show information about a booking package and provide a way for the user to choose an amount.
 */
public class ViewBookingPackage extends ConstraintLayout {

    @BindView(R.id.image) ImageView image;
    @BindView(R.id.title) TextView titleText;
    @BindView(R.id.description) TextView descriptionText;
    @BindView(R.id.price) TextView priceText;

    @BindView(R.id.minus_container) ConstraintLayout minusContainer;
    @BindView(R.id.minus) ImageView minus;
    @BindView(R.id.plus_container) ConstraintLayout plusContainer;
    @BindView(R.id.amount_text) TextView amountText;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Initialisation
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public ViewBookingPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, true, true);
    }

    public ViewBookingPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, true, true);
    }

    public ViewBookingPackage(Context context) {
        super(context);
        initView(context, null, 0, true, true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Setters / Getters
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void setImage(RequestManager glide, String relativeImageUrl) {
        // Glide crops the image to a circle and cross-fades it in; the string is handed to Glide
        // unchanged.
        glide.load(relativeImageUrl)
                .apply(RequestOptions.circleCropTransform())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(image);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
    }

    public void setPrice(double price) {
        priceText.setText(Utils.getCurrencyString(price));
    }

    public void setAmount(int amount) {
        // Negative amounts are ignored entirely, and the old text and tint stay in place.
        if (amount < 0) {
            return;
        }

        amountText.setText(Integer.toString(amount));

        // Only the tint changes at zero: the minus button stays clickable and still reports -1.
        if (amount == 0) {
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
            minusContainer.setBackgroundTintList(colorStateList);
            minus.setImageTintList(colorStateList);
        } else {
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.const_successColor));
            minusContainer.setBackgroundTintList(colorStateList);
            minus.setImageTintList(colorStateList);
        }
    }

    public int getAmount() {
        try {
            // Parses the displayed text, so the result is whatever setAmount last wrote.
            return Integer.parseInt(amountText.getText().toString());
        } catch (Exception e) {
            // Text that is not a plain integer yields 0 instead of an exception.
            return 0;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Nullable private OnAmountChangedListener listener;

    /**
     * diff is +1 for plus and -1 for minus; the receiver decides whether and how to apply it.
     */
    public interface OnAmountChangedListener {
        void onAmountChanged(int diff);
    }

    public void setOnAmountChangedListener(@Nullable OnAmountChangedListener listener) {
        this.listener = listener;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Functions
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, boolean multiLineTitleAllowed, boolean multiLineDescriptionAllowed) {
        // Inflates into this view and binds before the click handlers are set, since the handlers
        // use the bound containers.
        inflate(getContext(), R.layout.view_booking_package, this);
        ButterKnife.bind(this);

        plusContainer.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after construction still
            // takes effect; with none set, clicks do nothing.
            if (listener != null) {
                listener.onAmountChanged(1);
            }
        });

        minusContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAmountChanged(-1);
            }
        });
    }
}
