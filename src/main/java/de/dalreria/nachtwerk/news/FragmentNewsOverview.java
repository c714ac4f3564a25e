/*
 * Hosts a tabbed pager of news pages and a toolbar that shows either an image or a title text. The
 * pages are a social page, if a resource flag enables it, followed by the messages page. Whenever
 * the messages page becomes current while no user is logged in, login is started and the pager
 * goes back to its first page. The start page can be passed through the arguments. A Realm is
 * opened in onViewCreated and closed in onDestroy.
 */
package de.dalreria.nachtwerk.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FragmentNewsOverview extends Fragment {

    // Views
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;

    private PageAdapterViewPager adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // Realm Database
    private Realm realm;

    public static FragmentNewsOverview newInstance() {

        FragmentNewsOverview fragment = new FragmentNewsOverview();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the start page under the key that initViewPager reads.
     */
    public static FragmentNewsOverview newInstance(int viewPagerStartPosition) {

        FragmentNewsOverview fragment = new FragmentNewsOverview();

        Bundle args = new Bundle();
        args.putInt("VIEWPAGER_START_POSITION", viewPagerStartPosition);
        fragment.setArguments(args);

        return fragment;
    }

    public FragmentNewsOverview() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        loadToolbar();
        initViewPager();
    }

    /**
     * Returns early while the views are not bound. With the social page disabled, page 0 is the
     * messages page itself, so the redirect stays on it.
     */
    public void openLoginIfNeeded() {
        if(viewPager == null) {
            return;
        }
        Fragment fragment = fragments.get(viewPager.getCurrentItem());

        if(fragment instanceof FragmentNewsMessages && !User.isLoggedIn(getActivity())) {
            ActivityLogin.startLogin(getActivity());
            viewPager.setCurrentItem(0, true);
        }

    }

    // ViewPager

    int viewPagerStartPosition = 0;

    private void initViewPager() {

        if( getArguments() != null
            && getArguments().containsKey("VIEWPAGER_START_POSITION")) {
            viewPagerStartPosition = getArguments().getInt("VIEWPAGER_START_POSITION", 0);
        }

        ArrayList<String> tabNames = new ArrayList<>();
        // The list is a field that outlives the view, so it is cleared first; without this, a
        // rebuilt view would add every page twice.
        fragments.clear();

        if (getResources().getBoolean(R.bool.const_module_news_social)) {
            fragments.add(FragmentNewsSocial.newInstance());
            tabNames.add(getString(R.string.news_social));
        }

        fragments.add(FragmentNewsMessages.newInstance());
        tabNames.add(getString(R.string.news_messages));


        // The tab bar is hidden when only the messages page exists.
        if(fragments.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        adapter = new PageAdapterViewPager( getActivity(), getChildFragmentManager(), fragments, tabNames);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                openLoginIfNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jumps without animation. The explicit check that follows covers the start page, since
        // selecting the page already shown may not fire onPageSelected.
        viewPager.setCurrentItem(viewPagerStartPosition, false);
        openLoginIfNeeded();
    }

    // Toolbar

    private void loadToolbar() {
        // A resource flag chooses between a cross-faded toolbar image loaded with Glide and the
        // plain title text.
        if (getResources().getBoolean(R.bool.const_module_news_usenavbarimage)) {

            Glide.with(this)
                    .load(R.drawable.toolbar_news)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(toolbarTitleImage);
        } else {
            toolbarTitleText.setText(R.string.const_module_news);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened by the last onViewCreated.
        if(realm != null) {
            realm.close();
        }
    }
}
