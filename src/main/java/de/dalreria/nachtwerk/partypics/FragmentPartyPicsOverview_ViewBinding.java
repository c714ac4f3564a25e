/*
 * Binds the fragment's four view fields and clears them again. The constructor looks up each view
 * in source by its id, casts it to the field's type and assigns it. unbind nulls the fields and
 * refuses a second call.
 */
package de.dalreria.nachtwerk.partypics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.dalreria.nachtwerk.R;

public class FragmentPartyPicsOverview_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private FragmentPartyPicsOverview target;

    public FragmentPartyPicsOverview_ViewBinding(FragmentPartyPicsOverview target, View source)
    {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
        target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind()
    {
        FragmentPartyPicsOverview target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitleText = null;
        target.toolbarTitleImage = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
