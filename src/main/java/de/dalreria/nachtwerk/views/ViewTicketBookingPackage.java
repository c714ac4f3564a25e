/*
 * A booking row showing title, description, price and a count with plus and minus controls. It
 * never changes the count itself: clicks only report +1 or -1 to the listener, and the owner then
 * calls setAmount with the new count and a maximum. setAmount redraws the number and greys minus
 * at zero and plus at or above the maximum. getAmount reads the count back from the shown text.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.utils.Utils;

public class ViewTicketBookingPackage extends ConstraintLayout {

    /** Interface used when the amount changes. */
    public interface OnAmountChangedListener {
        /**
         * Called whenever the amount changes due to a user action.
         *
         * @param diff Positive or negative delta of the amount. I.e. 1 if the user clicked +, -1 if the user clicked -.
         */
        void onAmountChanged(int diff);
    }

    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.description)
    TextView descriptionText;
    @BindView(R.id.price)
    TextView priceText;
    @BindView(R.id.minus_container)
    ConstraintLayout minusContainer;
    @BindView(R.id.minus)
    ImageView minus;
    @BindView(R.id.plus_container)
    ConstraintLayout plusContainer;
    @BindView(R.id.plus)
    ImageView plus;
    @BindView(R.id.amount_text)
    TextView amountText;

    /**
     * May be null; clicks are then ignored.
     */
    private OnAmountChangedListener listener;

    public ViewTicketBookingPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, true, true);
    }

    public ViewTicketBookingPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, true, true);
    }

    public ViewTicketBookingPackage(Context context) {
        super(context);
        initView(context, null, 0, true, true);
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

    public void setAmount(int amount, int maxAmount) {
        // A negative amount is rejected before anything is drawn, so the previous count and tints
        // stay. For example, setAmount(3, 3) shows 3 with minus active and plus grey, and
        // setAmount(0, 0) greys both.
        if (amount < 0) return;

        // Always set a value
        amountText.setText(Integer.toString(amount));

        // Minus
        if (amount == 0) {
            // Grey is only a tint: the container stays clickable, so the listener still receives
            // -1 at zero and +1 at the maximum and has to limit the count itself.
            ColorStateList colorDeactivated = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
            minusContainer.setBackgroundTintList(colorDeactivated);
            minus.setImageTintList(colorDeactivated);
        }
        else {
            ColorStateList colorActive = ColorStateList.valueOf(getResources().getColor(R.color.const_successColor));
            minusContainer.setBackgroundTintList(colorActive);
            minus.setImageTintList(colorActive);
        }

        // Plus
        if (amount >= maxAmount) {
            // Uses >= so an amount already above the maximum also greys plus.
            ColorStateList colorDeactivated = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
            plusContainer.setBackgroundTintList(colorDeactivated);
            plus.setImageTintList(colorDeactivated);
        }
        else {
            ColorStateList colorActive = ColorStateList.valueOf(getResources().getColor(R.color.const_successColor));
            plusContainer.setBackgroundTintList(colorActive);
            plus.setImageTintList(colorActive);
        }
    }

    public int getAmount() {
        try {
            // The shown text is the only copy of the count. Text that does not parse, such as the
            // layout's initial text before any setAmount, yields 0.
            return Integer.parseInt(amountText.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setOnAmountChangedListener(OnAmountChangedListener listener) {
        this.listener = listener;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, boolean canLimitPerPerson, boolean canLimitEntrance) {
        inflate(getContext(), R.layout.view_ticket_booking_package, this);
        ButterKnife.bind(this);

        // Listeners sit on the containers, not the icons, so the whole tinted area reacts to taps.
        plusContainer.setOnClickListener(view -> {
            if (listener != null) listener.onAmountChanged(1);
        });
        minusContainer.setOnClickListener(view -> {
            if (listener != null) listener.onAmountChanged(-1);
        });
    }
}
