/*
 * Stand-in for the loading-button-android library's CircularProgressButton (not served by the
 * registry): a button that, between startAnimation and revertAnimation, is disabled, hides its text
 * and shows a spinning progress circle; revertAnimation restores text and enabled state. The
 * callbacks (Kotlin Function0, as the app passes them) run once the change is made.
 */
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CircularProgressButton extends AppCompatButton {

    private CircularProgressDrawable progress;
    private boolean animating;
    private CharSequence savedText;
    private boolean savedEnabled;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation(@Nullable Function0<Unit> onAnimationEnd) {
        if (!animating) {
            animating = true;
            savedText = getText();
            savedEnabled = isEnabled();
            setEnabled(false);
            setText("");
            if (progress == null) {
                progress = new CircularProgressDrawable(getContext());
                progress.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
                progress.setCallback(this);
            }
            progress.setColorSchemeColors(getCurrentTextColor());
            progress.start();
            invalidate();
        }
        // The callback runs at once, before startAnimation returns. The library runs it only when
        // its morph animation has ended.
        if (onAnimationEnd != null) {
            onAnimationEnd.invoke();
        }
    }

    public void revertAnimation(@Nullable Function0<Unit> onAnimationEnd) {
        if (animating) {
            animating = false;
            progress.stop();
            setText(savedText);
            setEnabled(savedEnabled);
            invalidate();
        }
        // As in startAnimation, the callback runs at once here, not after a morph back to the
        // button shape.
        if (onAnimationEnd != null) {
            onAnimationEnd.invoke();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            progress.setBounds(left, top, left + size, top + size);
            progress.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progress != null) {
            progress.stop();
        }
        super.onDetachedFromWindow();
    }
}
