/*
 * ViewPager that ignores all touch input unless swiping has been turned on. Both touch hooks
 * forward to ViewPager only while the flag is set, and they swallow any exception from it. Pages
 * can still be changed in code with setCurrentItem either way.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe functionality can be disabled
 */
public class ViewPagerNoneSwipe extends ViewPager {

    /**
     * Off by default, so a pager from XML cannot be swiped until it is enabled. Setting it to null
     * makes the unboxing throw inside the try, so touches are then ignored.
     */
    private Boolean isSwipeEnabled = false;

    public ViewPagerNoneSwipe(Context context) {
        super(context);
    }

    public ViewPagerNoneSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // Returns false when swiping is disabled or the pager throws, so the event is neither
            // intercepted nor consumed.
            if (isSwipeEnabled && super.onInterceptTouchEvent(motionEvent)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // Same rule as for interception: a disabled pager, or an exception from ViewPager,
            // leaves the touch unconsumed.
            if (isSwipeEnabled && super.onTouchEvent(motionEvent)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;

    }

    public void setIsSwipeEnabled(Boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

    /**
     * Same as setIsSwipeEnabled, but takes a primitive, so null cannot be passed.
     */
    public void setPagingEnabled(boolean enabled) {
        setIsSwipeEnabled(enabled);
    }

}
