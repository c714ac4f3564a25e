/*
 * Searches a view tree depth first for a shown TextView whose text contains the given string, so
 * tests only count text a person could see.
 */
package de.dalreria.nachtwerk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: whether a text is on screen, as a person reads it (shown views only). */
public class ScreenText {

    public static boolean shows(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole; a null view (a failed findViewById) just gives false.
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
