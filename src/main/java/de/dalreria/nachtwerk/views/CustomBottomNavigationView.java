/*
 * Extends the bottom navigation bar with a lookup of the index of the menu item that is currently
 * checked.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CustomBottomNavigationView extends BottomNavigationView {

    public CustomBottomNavigationView(Context context) {
        super(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scans the menu items in order and returns the first checked index; if none is checked it
     * returns 0, so an unchecked bar looks the same as one with the first item selected.
     */
    public int getSelectedPosition() {
        Menu menu = getMenu();
        for (int i = 0; i < getMenu().size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isChecked()) {
                return i;
            }
        }

        return 0;
    }
}
