/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles matched by index. Both
 * lists are held as given. getCount follows the fragment list, and titles are read only for
 * positions inside it.
 */
package de.dalreria.nachtwerk.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import javax.annotation.Nullable;

public class PageAdapterViewPager extends FragmentStatePagerAdapter {

    private Context ctx;
    private List<Fragment> fragments;
    private List<String> titles;

    public PageAdapterViewPager(Context context, FragmentManager fm, List<Fragment> entries, @Nullable List<String> tabTitles) {
        super(fm);
        ctx = context;
        fragments = entries;
        titles = tabTitles;
    }

    @Override
    public Fragment getItem(int pos) {
        // Out-of-range positions return null instead of throwing.
        if(pos>=getCount()) return null;
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < getCount()) {
            return titles.get(position);
        }
        // With no titles, or past the fragment count, a tab gets an empty title.
        return "";
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
