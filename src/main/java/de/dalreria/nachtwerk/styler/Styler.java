/*
 * Builds brand-dependent texts by formatting one string resource with another string resource as
 * its only argument.
 */
package de.dalreria.nachtwerk.styler;

import android.content.Context;

/**
 * Texts of the white-label app that name the brand: the template string takes the brand string
 * (e.g. const_club_in, const_pay_exclusive) as its format argument.
 */
public class Styler {

    /**
     * The insert resource is resolved first and passed as the first format argument, so the
     * template refers to it as %1$s or %s. A template with no placeholder comes back unchanged.
     */
    public static String getString(Context context, int templateRes, int insertRes) {
        return context.getString(templateRes, context.getString(insertRes));
    }
}
