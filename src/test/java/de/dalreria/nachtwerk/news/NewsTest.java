/*
 * Tests the news tab of the main screen, a pager inside FragmentNewsOverview with the social feed
 * on page 0 and the push-message inbox on page 1. openNews switches the bottom navigation and
 * looks the overview up by its class's simple name as fragment tag, so the main activity must add
 * it under that tag. The tests check row order and taps on both pages, that the inbox needs a
 * login, that rebuilding the overview's view keeps two pages, and that a menu-change event for
 * news leaves one overview.
 */
package de.dalreria.nachtwerk.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.partypics.PartyPicsTest;

/** News from the bottom nav: the social feed and the push-message inbox. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public RunningApp app = new RunningApp();

    private static FragmentNewsOverview openNews(ActivityMain main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_news);
        // Lets the fragment transaction from the tab switch run before the fragment is looked up;
        // the cast fails if another fragment holds that tag.
        RunningApp.settle();
        return (FragmentNewsOverview) main.getSupportFragmentManager().findFragmentByTag(FragmentNewsOverview.class.getSimpleName());
    }

    @Test
    public void socialFeedAndMessages() {
        app.signUp("eva@nachtwerk.example", "geheim1");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentNewsOverview news = openNews(main);

        // social feed, newest first; a card opens the post
        Fragment social = news.getChildFragmentManager().getFragments().get(0);
        // Index 0 of the child fragments must be the social page.
        assertTrue(social instanceof FragmentNewsSocial);
        RecyclerView posts = social.getView().findViewById(R.id.recyclerview);
        PartyPicsTest.tapRow(posts, 2, 0, R.id.item_news_social_cardview);
        assertEquals("Heute Abend: Friday Night Fever!",
                ((TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_news_social_content)).getText().toString());
        // The card's tap starts an ACTION_VIEW intent for the post's link, not an in-app screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://instagram.example/p/1", open.getDataString());

        // the push-message inbox, newest first
        ((ViewPager) news.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RunningApp.settle();
        // Signed in, paging to the inbox starts no login screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Fragment messages = news.getChildFragmentManager().getFragments().get(1);
        assertTrue(messages instanceof FragmentNewsMessages);
        RecyclerView inbox = messages.getView().findViewById(R.id.recyclerview);
        PartyPicsTest.tapRow(inbox, 2, 0, R.id.item_news_message_content);
        assertEquals("Heute ab 22 Uhr: Friday Night Fever.",
                ((TextView) inbox.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_news_message_text)).getText().toString());

        // the overview's view built again (back stack): still the two pages of the two tabs
        main.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        assertEquals(2, ((ViewPager) news.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void messagesNeedALogin() {
        // No signUp here, so the user is logged out.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentNewsOverview news = openNews(main);
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        RunningApp.settle();
        // Paging to the inbox starts the login screen and the pager falls back to page 0.
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void newsAtAPagerPositionReplacesTheNewsAlreadyShown() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        openNews(main);
        // Posts a menu change to the news tab at pager position 0 while news is shown; the
        // overview must be replaced, not added next to the first one.
        EventBus.getDefault().post(new EventChangeMenu(R.id.nav_news, 0));
        RunningApp.settle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentNewsOverview).count());
    }
}
