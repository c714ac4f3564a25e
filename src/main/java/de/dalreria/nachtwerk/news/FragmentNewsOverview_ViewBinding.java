/*
 * Assigns FragmentNewsOverview's four bound view fields, the toolbar text and image, the tab
 * layout and the pager, from its inflated layout, and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or its view has another type. An instance
 * unbinds once; a second unbind throws IllegalStateException.
 */
package de.dalreria.nachtwerk.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.dalreria.nachtwerk.R;

public class FragmentNewsOverview_ViewBinding implements Unbinder {
    private FragmentNewsOverview target;

    public FragmentNewsOverview_ViewBinding(FragmentNewsOverview target, View source) {
        this.target = target;

        // The quoted names appear only in the error raised for a missing or mistyped view.
        target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
        target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentNewsOverview target = this.target;
        // The cleared target marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitleText = null;
        target.toolbarTitleImage = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
