/*
 * Custom layout for a wardrobe payment that switches among three states: a spinner, a neutral
 * message in text, and a separate success text. The constructors inflate the layout and bind the
 * three views. setText, setSuccessText and showLoading each hide the views of the other two states
 * while showing their own.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;

public class ViewLoadingPaymentWardrobe extends ConstraintLayout {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.text_success)
    TextView textSuccess;
    @BindView(R.id.text)
    TextView text;

    public ViewLoadingPaymentWardrobe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewLoadingPaymentWardrobe(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewLoadingPaymentWardrobe(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.view_loading_payment_wardrobe, this);
        ButterKnife.bind(this);
    }

    public void setText(int textRes) {
        setText(getContext().getString(textRes));
    }

    /**
     * Uses INVISIBLE for the spinner but GONE for the success text, so the spinner keeps its space
     * in the layout while the success text gives its space up.
     */
    public void setText(String text) {
        progress.setVisibility(View.INVISIBLE);
        this.textSuccess.setVisibility(View.GONE);
        this.text.setBackgroundResource(R.drawable.rounded_corners_font);
        this.text.setTextColor(getResources().getColor(R.color.font));
        this.text.setVisibility(View.VISIBLE);
        this.text.setText(text);
    }

    /**
     * Unlike setText, this leaves the message, its style and the spinner untouched.
     */
    public void showText() {
        this.text.setVisibility(View.VISIBLE);
        this.textSuccess.setVisibility(View.GONE);
    }

    public void setSuccessText(int textRes) {
        setSuccessText(getResources().getString(textRes));
    }

    public void setSuccessText(String text) {
        // GONE rather than INVISIBLE makes the spinner and message take no room while the success
        // text is shown.
        progress.setVisibility(View.GONE);
        this.text.setVisibility(View.GONE);
        this.textSuccess.setVisibility(View.VISIBLE);
        this.textSuccess.setText(text);
    }

    public void showLoading() {
        this.text.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        this.textSuccess.setVisibility(View.GONE);
    }

    /**
     * Leaves the success text's visibility unchanged.
     */
    public void hideLoading() {
        this.text.setVisibility(View.VISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    public void onDestroy() {

    }
}
