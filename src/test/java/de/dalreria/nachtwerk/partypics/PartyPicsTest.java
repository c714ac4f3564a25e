/*
 * Drives the party-pictures area through its real screens under Robolectric, against the back end
 * held by the RunningApp rule. The main test walks from the bottom nav to the album list, then
 * ActivityGallery, then ActivityGallerySwipe. Each step builds the next screen from the Intent
 * that shadowOf(...).getNextStartedActivity() recorded, so every step depends on the one before.
 * tapRow lays a RecyclerView out by hand before tapping a row, share and button find and press a
 * dialog button by its text, and image reads a detached copy from Realm. The other two tests check
 * that the album adapter lets go of its Realm and that a logged-out user is sent to login.
 */
package de.dalreria.nachtwerk.partypics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.adapter.AdapterPartyPicAll;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.database.PartyPic;
import de.dalreria.nachtwerk.login.ActivityLogin;
import io.realm.Realm;
import io.realm.RealmResults;

/** Party pictures from the bottom nav: albums, an album's photos, one photo: like, comment, share. */
@RunWith(RobolectricTestRunner.class)
public class PartyPicsTest {

    @Rule
    public RunningApp app = new RunningApp();

    /** Lays the list out and taps the view with this id in row `row`, once the list has `rows` rows. */
    public static void tapRow(RecyclerView list, int rows, int row, int id) {
        // Waits until the adapter exists and reports exactly rows items; any other count fails the
        // assertion instead of tapping a wrong row.
        assertTrue(RunningApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        // The exact 1080x5000 specs give the list room for every row, so the layout below creates
        // the holder at row; without measure and layout, findViewHolderForAdapterPosition has
        // nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /**
     * Reads one GalleryImage by id on a fresh default Realm. copyFromRealm detaches it before the
     * Realm is closed, so the caller can still read its fields, and the method returns null when
     * no image has that id.
     */
    private static GalleryImage image(int id) {
        Realm realm = Realm.getDefaultInstance();
        GalleryImage image = realm.where(GalleryImage.class).equalTo("id", id).findFirst();
        image = image == null ? null : realm.copyFromRealm(image);
        realm.close();
        return image;
    }

    @Test
    public void albumsPhotosLikeCommentShare() {
        app.signUp("tom@nachtwerk.example", "geheim1");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_party_pics);
        // settle runs the fragment work queued by the tab switch, so the overview can then be
        // found by its tag, which is its class's simple name.
        RunningApp.settle();
        Fragment overview = main.getSupportFragmentManager().findFragmentByTag(FragmentPartyPicsOverview.class.getSimpleName());
        // The overview's first child fragment is the album list; index 1 is the liked-pictures
        // gallery checked further down.
        Fragment all = overview.getChildFragmentManager().getFragments().get(0);
        assertTrue(all instanceof FragmentPartyPicsAll);

        // albums, newest first: "Techno Saturday" (id 2) on top
        RecyclerView albums = all.getView().findViewById(R.id.recyclerview);
        // Two albums are expected, and row 0 is tapped; the started Intent must carry album id 2
        // as PARTY_PIC_ID.
        tapRow(albums, 2, 0, R.id.item_party_pic_all_cardview);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(2, start.getIntExtra("PARTY_PIC_ID", -1));
        ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class, start).setup().get();
        assertEquals("Techno Saturday", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());

        // the album's photos; the second one opens in the swipe view
        tapRow(gallery.findViewById(R.id.recyclerview), 2, 1, R.id.item_gallery_image);
        start = shadowOf(gallery).getNextStartedActivity();
        // Tapping the second photo passes the ids of all the album's photos, 504 and 505, so the
        // swipe view can page through them; 505 is the one liked below.
        assertEquals(Arrays.asList(504, 505), start.getIntegerArrayListExtra("IMAGE_IDS"));
        ActivityGallerySwipe swipe = Robolectric.buildActivity(ActivityGallerySwipe.class, start).setup().get();
        TextView like = swipe.findViewById(R.id.gallery_swipe_like);
        // Before the tap, the like label shows a count of 2 in the unliked wording.
        assertEquals(swipe.getString(R.string.gallery_swipe_like, 2), like.getText().toString());

        // like: shown at once, kept after the album is loaded again from the back end
        like.performClick();
        // After the tap, the label switches at once to the liked wording with 3, before any
        // reload.
        assertTrue(RunningApp.waitFor(() -> swipe.getString(R.string.gallery_swipe_liked, 3).contentEquals(like.getText())));
        RunningApp.settle();
        // Reloads album 2's images from the back end; the counts below are read from Realm, so
        // they show that the server kept the like and not only the label.
        APIClient.loadGalleryImagesForGallery(swipe, null, 2);
        RunningApp.settle();
        assertEquals(3, (int) image(505).getLikesCount());
        assertEquals(1, (int) image(505).getLiked());
        Fragment likes = overview.getChildFragmentManager().getFragments().get(1);
        assertTrue(likes instanceof FragmentGallery);
        RecyclerView liked = likes.getView().findViewById(R.id.recyclerview);
        // The liked-pictures tab, built together with the overview, now lists exactly the one
        // liked photo.
        assertTrue(RunningApp.waitFor(() -> liked.getAdapter().getItemCount() == 1));

        // comment: sent, counted and listed from the back end
        swipe.findViewById(R.id.gallery_swipe_comments).performClick();
        ((EditText) swipe.findViewById(R.id.gallery_swipe_comment_input)).setText("Was für eine Nacht!");
        // Sends the text typed into the comment box; afterwards the comment list must hold one
        // entry and the comments label must show 1.
        swipe.findViewById(R.id.gallery_swipe_comment_send).performClick();
        RecyclerView comments = swipe.findViewById(R.id.gallery_swipe_comments_list);
        assertTrue(RunningApp.waitFor(() -> comments.getAdapter().getItemCount() == 1));
        assertEquals(swipe.getString(R.string.gallery_swipe_comments, 1), ((TextView) swipe.findViewById(R.id.gallery_swipe_comments)).getText().toString());

        // share (storage permission granted): the saved picture goes out by its media store address
        shadowOf(swipe.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The dialog's share button starts a chooser, and its EXTRA_INTENT is the ACTION_SEND
        // Intent checked here.
        Intent send = share(swipe, R.string.generell_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Dropping the trailing "/<digits>" row id, for example "/42", from the stream address
        // must leave the media store's external images address, which shows the picture was saved
        // there.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(picture.toString().replaceFirst("/\\d+$", "")));
        // Sharing again with the open button starts an ACTION_VIEW whose data is that same saved
        // picture.
        Intent open = share(swipe, R.string.generell_open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(picture, open.getData());
    }

    /** Taps share in the swipe view, then the share dialog's button; returns the screen it starts. */
    private static Intent share(ActivityGallerySwipe swipe, int button) {
        swipe.findViewById(R.id.gallery_swipe_share).performClick();
        // The dialog may show after the click returns, so it is polled for, and only a dialog that
        // is still showing counts.
        assertTrue(RunningApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The button is found by its visible text in the dialog's decor view tree, so no id is
        // needed for it.
        View tap = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), swipe.getString(button));
        tap.performClick();
        return shadowOf(swipe).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first Button whose text equals text; it returns null when none
     * matches, and the caller's performClick then throws.
     */
    private static View button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void albumListGivesBackItsRealm() throws InterruptedException {
        // A one-element array lets the lambda on the other thread hand its result back; join makes
        // that write visible before the assertion.
        boolean[] open = new boolean[1];
        // a thread of its own, where the list and this test are the Realm's only holders
        Thread screen = new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<PartyPic> albums = realm.where(PartyPic.class).findAll();
            // With the listeners removed, closing this thread's only Realm instance must
            // invalidate the results; results that were still valid would mean the Realm was held
            // open elsewhere.
            new AdapterPartyPicAll(null, null, albums).removeAllChangeListeners();   // as its screen's onDestroy does
            realm.close();
            open[0] = albums.isValid();
        });
        screen.start();
        screen.join();
        assertFalse(open[0]);
    }

    @Test
    public void albumsAndLikesNeedALogin() {
        // There is no signUp here, so the user is logged out.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_party_pics);
        RunningApp.settle();
        Fragment overview = main.getSupportFragmentManager().findFragmentByTag(FragmentPartyPicsOverview.class.getSimpleName());

        tapRow(overview.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview), 2, 0, R.id.item_party_pic_all_cardview);
        // Tapping an album while logged out starts ActivityLogin instead of the gallery.
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = overview.getView().findViewById(R.id.view_pager);
        // Paging to the likes tab also starts login, and the pager is put back on the album tab,
        // index 0.
        pager.setCurrentItem(1);
        RunningApp.settle();
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
    }
}
