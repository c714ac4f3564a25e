/*
 * Shows a card with an upper and a lower line of text, filled from XML attributes on creation or
 * from the setters later. select and deselect switch the stroke color of the inner card between
 * the success color and white. Click listeners go to that inner card rather than to this outer
 * view.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;

public class ViewInfoCard extends MaterialCardView {

    /**
     * The inflated inner card, distinct from this view; stroke color and clicks are applied to it.
     */
    @BindView(R.id.card_view) MaterialCardView cardView;
    @BindView(R.id.upper_text) TextView upperText;
    @BindView(R.id.lower_text) TextView lowerText;

    private int defaultColor;
    private int selectionColor;

    public ViewInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewInfoCard(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public void setUpperText(String upperTextString) {
        upperText.setText(upperTextString);
    }

    public void setLowerText(String lowerTextString) {
        lowerText.setText(lowerTextString);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_info_card, this);
        ButterKnife.bind(this);

        // Both colors are resolved once here, so select and deselect only swap between them.
        defaultColor = context.getResources().getColor(R.color.white);
        selectionColor = context.getResources().getColor(R.color.const_successColor);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ViewInfoCard,
                0, 0);

        try {
            upperText.setText(a.getString(R.styleable.ViewInfoCard_upper_text));
            lowerText.setText(a.getString(R.styleable.ViewInfoCard_lower_text));
        } finally {
            // Recycling in finally releases the TypedArray even if setting a text throws.
            a.recycle();
        }
    }

    public void select() {
        cardView.setStrokeColor(selectionColor);
    }

    public void deselect() {
        cardView.setStrokeColor(defaultColor);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        cardView.setOnClickListener(l);
    }
}
