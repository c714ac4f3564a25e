/*
 * Stand-in for the togglebuttonlayout library's ToggleButtonLayout (not served by the registry): a
 * row of toggles built from the menu named by its app:menu attribute, one toggle per item (id and
 * title). One toggle at a time is on: tapping one turns the others off, tapping the one that is on
 * turns it off. setToggled and selectedToggles as the app calls them.
 */
package com.savvyapps.togglebuttonlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ToggleButtonLayout extends LinearLayout {

    private final List<Toggle> toggles = new ArrayList<>();
    private final List<TextView> toggleViews = new ArrayList<>();
    private int accent = Color.DKGRAY;

    public ToggleButtonLayout(Context context) {
        this(context, null);
    }

    public ToggleButtonLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            accent = value.data;
        }
        int menuRes = 0;
        // Only app:menu is read, so an app:multipleSelection setting is ignored and one toggle at
        // a time stays on; in the togglebuttonlayout library that attribute lets several toggles
        // be on together.
        if (attrs != null) {
            // app:menu, read by name: the layout names the menu resource of the toggles.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    private void inflateMenu(int menuRes) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            addToggle(new Toggle(item.getItemId(), item.getTitle()));
        }
    }

    private void addToggle(final Toggle toggle) {
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setText(toggle.title);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        view.setClickable(true);
        view.setOnClickListener(v -> setToggled(toggle.getId(), !toggle.toggled));
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggles.add(toggle);
        toggleViews.add(view);
        updateView(toggles.size() - 1);
    }

    private void updateView(int index) {
        TextView view = toggleViews.get(index);
        boolean on = toggles.get(index).toggled;
        view.setSelected(on);
        view.setBackgroundColor(on ? accent : Color.TRANSPARENT);
        view.setTextColor(on ? Color.WHITE : accent);
    }

    public void setToggled(int toggleId, boolean toggled) {
        boolean known = false;
        for (Toggle toggle : toggles) {
            known |= toggle.getId() == toggleId;
        }
        if (!known) {
            return;
        }
        for (int i = 0; i < toggles.size(); i++) {
            Toggle toggle = toggles.get(i);
            if (toggle.getId() == toggleId) {
                toggle.toggled = toggled;
            } else if (toggled) {
                toggle.toggled = false;
            }
            updateView(i);
        }
    }

    public List<Toggle> selectedToggles() {
        List<Toggle> selected = new ArrayList<>();
        for (Toggle toggle : toggles) {
            if (toggle.toggled) {
                selected.add(toggle);
            }
        }
        return selected;
    }
}
