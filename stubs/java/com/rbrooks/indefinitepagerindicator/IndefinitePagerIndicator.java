/*
 * Stand-in for the IndefinitePagerIndicator library (not served by the registry): a row of dots,
 * one per page of the attached RecyclerView or ViewPager, the current page's dot larger and in the
 * accent colour. Past MAX_DOTS pages the row shows a window of dots around the current page.
 * Written from the app's calls: attachToRecyclerView, attachToViewPager (and the View members).
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {

    private static final int MAX_DOTS = 7;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float selectedRadius;
    private final float spacing;

    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private PagerAdapter observedPagerAdapter;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            invalidate();
        }
    };

    private final View.OnLayoutChangeListener layoutListener =
            (v, l, t, r, b, ol, ot, or, ob) -> invalidate();

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final DataSetObserver pagerDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (pager, oldAdapter, newAdapter) -> observePagerAdapter(newAdapter);

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes and colours are fixed here, and the XML attributes go only to View; the library reads
     * its own attributes from them (dot count, radii, colours, separation).
     */
    public IndefinitePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        selectedRadius = 4.5f * density;
        spacing = 14 * density;
        int accent = Color.DKGRAY;
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            accent = value.data;
        }
        selectedPaint.setColor(accent);
        dotPaint.setColor(Color.LTGRAY);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // Data changes and a later setAdapter lay the list out again, which redraws the dots.
        recyclerView.addOnLayoutChangeListener(layoutListener);
        invalidate();
    }

    public void attachToViewPager(ViewPager viewPager) {
        detach();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        observePagerAdapter(viewPager.getAdapter());
        invalidate();
    }

    private void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeOnLayoutChangeListener(layoutListener);
            recyclerView = null;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            observePagerAdapter(null);
            viewPager = null;
        }
    }

    private void observePagerAdapter(@Nullable PagerAdapter adapter) {
        if (observedPagerAdapter != null) {
            observedPagerAdapter.unregisterDataSetObserver(pagerDataObserver);
        }
        observedPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagerDataObserver);
        }
        invalidate();
    }

    private int getPageCount() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    private int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        if (recyclerView == null) {
            return 0;
        }
        // The current page is the child whose centre lies nearest to the list's centre.
        float center = recyclerView.getWidth() / 2f;
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        return best;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (MAX_DOTS * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * selectedRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 0) {
            return;
        }
        int current = Math.max(0, Math.min(getCurrentPage(), count - 1));
        int shown = Math.min(count, MAX_DOTS);
        // Window of shown dots, kept around the current page.
        int first = Math.max(0, Math.min(current - shown / 2, count - shown));
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (contentWidth - (shown - 1) * spacing) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < shown; i++) {
            int page = first + i;
            float cx = startX + i * spacing;
            float radius = dotRadius;
            // Edge dots of a window that has more pages beyond it are drawn smaller.
            if ((i == 0 && first > 0) || (i == shown - 1 && first + shown < count)) {
                radius = dotRadius * 0.6f;
            }
            if (page == current) {
                canvas.drawCircle(cx, cy, selectedRadius, selectedPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, dotPaint);
            }
        }
    }
}
