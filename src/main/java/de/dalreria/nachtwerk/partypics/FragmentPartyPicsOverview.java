/*
 * Shows party pictures in a tabbed pager under a toolbar header. onCreateView inflates the layout
 * and binds the view fields, then onViewCreated opens a Realm handle, fills the toolbar and builds
 * the pager. The pager always holds the all-pictures page and, when a resource flag is set, a
 * gallery page whose selection by a user who is not logged in starts the login screen and moves
 * back to the first page. The Realm handle is closed in onDestroy, or when the view is created
 * again.
 */
package de.dalreria.nachtwerk.partypics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.tabs.TabLayout;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FragmentPartyPicsOverview extends Fragment
{
    /**
     * Replaced each time the view is created, so only the newest handle stays open.
     */
    private Realm realm;

    /**
     * Kept as a field so the page listener can look up the fragment at the selected position.
     */
    private PageAdapterViewPager adapter;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The argument bundle is empty, and no shown code reads it.
     */
    public static FragmentPartyPicsOverview newInstance()
    {
        FragmentPartyPicsOverview f = new FragmentPartyPicsOverview();
        Bundle args = new Bundle();

        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_viewpager, container, false);
        // Fills the @BindView fields from v, which loadToolbar and initViewPager need once
        // onViewCreated runs.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Opened here and closed in onDestroy, or here when the view is built again.
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();
        loadToolbar();

        initViewPager();
    }

    private void initViewPager()
    {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        // The order of adds sets the page index: all pictures is always at 0 and the gallery, if
        // enabled, at 1.
        fragments.add(FragmentPartyPicsAll.newInstance());
        titles.add(getString(R.string.party_pics_all));
        //LIKES
        if (getResources().getBoolean(R.bool.const_module_galleries_like))
        {
            fragments.add(FragmentGallery.newInstance());
            titles.add(getString(R.string.party_pics_likes));
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new PageAdapterViewPager(getActivity(), getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // With the likes flag off there is one page, so the tab strip is hidden. With two pages
        // the tabs are linked to the pager and take their titles from the adapter.
        if (fragments.size() <= 1)
            tabLayout.setVisibility(View.GONE);
        else
        {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Example: swiping to position 1 while logged out finds the gallery fragment
                // there, starts login and animates back to position 0.
                if (adapter.getItem(position) instanceof FragmentGallery && !User.isLoggedIn(getActivity()))
                {
                    ActivityLogin.startLogin(getActivity());
                    viewPager.setCurrentItem(0, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Closing here rather than with the view lets the handle outlive a view rebuild.
        super.onDestroy();

        if (realm != null)
            realm.close();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void loadToolbar()
    {
        // A resource flag picks one header: the image loaded through Glide with a cross-fade, or
        // the text title. The other view is left untouched.
        if (getResources().getBoolean(R.bool.const_module_galleries_usenavbarimage))
            Glide.with(this).load(R.drawable.toolbar_partypics).transition(DrawableTransitionOptions.withCrossFade()).into(toolbarTitleImage);
        else
            toolbarTitleText.setText(R.string.const_module_galleries);
    }
}
