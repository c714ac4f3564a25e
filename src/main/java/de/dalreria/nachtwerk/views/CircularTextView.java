/*
 * Paints a text view as a filled disc with a ring of a second color behind its text. It first
 * squares the view to its larger side. Colors and ring width are set through the setters and read
 * on each draw, and the ring width is converted from dp to pixels when it is set.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    private float strokeWidth;
    int strokeColor;
    int solidColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(solidColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        int diameter;
        // The larger side becomes the diameter, so a 40 by 60 view grows to 60 by 60 with a radius
        // of 30.
        diameter = ((h > w) ? h : w);
        int radius = diameter / 2;

        // Resizing asks for a new layout and draw, so only a view that is not square yet is resized.
        if (h != w) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }
        // This circle fills the whole disc, and the solid circle drawn over it is smaller by
        // strokeWidth, so only a ring of strokeColor stays visible; super.draw then paints the
        // text on top.
        canvas.drawCircle(radius, radius, radius, strokePaint);
        canvas.drawCircle(radius  , radius , radius - strokeWidth, circlePaint);
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // For example, 2 dp on a screen with density 3 gives a 6 pixel ring.
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp * scale;
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(int color) {
        this.solidColor = color;
    }
}
