/*
 * Stand-in for the togglebuttonlayout library's Toggle (not served by the registry): one toggle of
 * a ToggleButtonLayout, made from an item of its menu; getId is the menu item's id.
 */
package com.savvyapps.togglebuttonlayout;

public class Toggle {

    private final int id;
    final CharSequence title;
    boolean toggled;

    Toggle(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }
}
