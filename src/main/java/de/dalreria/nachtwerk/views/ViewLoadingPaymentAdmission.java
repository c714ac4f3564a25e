/*
 * Custom layout that shows either a spinner or a status message during an admission payment. Each
 * constructor inflates the same layout into itself and binds the spinner and text fields. Callers
 * then switch states: showLoading and hideLoading swap the two views, setText shows a neutral
 * message, and setSuccess restyles the text in green with a fixed string resource.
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

public class ViewLoadingPaymentAdmission extends ConstraintLayout {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.text)
    TextView text;

    public ViewLoadingPaymentAdmission(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewLoadingPaymentAdmission(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewLoadingPaymentAdmission(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // The layout must be inflated before binding, because the bound ids are looked up among
        // the children this call adds.
        inflate(getContext(), R.layout.view_loading_payment_admission, this);
        ButterKnife.bind(this);
    }

    public void setText(int textRes) {
        setText(getContext().getString(textRes));
    }

    public void setText(String text) {
        progress.setVisibility(View.INVISIBLE);
        this.text.setBackgroundResource(R.drawable.rounded_corners_font);
        this.text.setTextColor(getResources().getColor(R.color.font));
        this.text.setVisibility(View.VISIBLE);
        this.text.setText(text);
    }

    /**
     * Hides the spinner and restyles the text, but leaves the text's own visibility as it was.
     */
    public void setSuccess() {
        progress.setVisibility(View.INVISIBLE);
        this.text.setBackgroundResource(R.drawable.rounded_corners_green);
        this.text.setTextColor(getResources().getColor(R.color.const_successColor));
        this.text.setText(R.string.generell_paied);
    }

    public void showLoading() {
        this.text.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Makes the text visible with whatever message and style it last had.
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
