/*
 * Shows photos full screen in a ViewPager, in one of two modes chosen by the start intent: stored
 * gallery images given by id, or local image files given by absolute path. In id mode the activity
 * also shows like, comment and share actions for the photo on screen and keeps them current
 * through a Realm change listener on those images. Comments are loaded and sent through APIClient,
 * and the results come back as EventBus events handled on the main thread. The pager position is
 * the index into imageIds, so every per-photo action works on
 * imageIds.get(viewPager.getCurrentItem()). The Realm instance is opened in onCreate and closed in
 * onDestroy, together with the EventBus registration.
 */
package de.dalreria.nachtwerk.partypics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterGalleryComments;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLoadedGalleryComments;
import de.dalreria.nachtwerk.bus.EventSendGalleryComments;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen pager over photos: either stored gallery images by id, with like, comments and
 * share, or local image files (the scanned ID card), which are only shown.
 */
public class ActivityGallerySwipe extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private View actions;
    private TextView like;
    private TextView comments;
    private TextView share;
    private View commentsContainer;
    private EditText commentInput;
    private TextView commentSend;

    /**
     * Only one of the two lists is set: imageIds for stored images, imageFiles for local files.
     * Most methods check imageIds for null to tell the modes apart.
     */
    private ArrayList<Integer> imageIds;
    private ArrayList<String> imageFiles;

    private Realm realm;
    /**
     * Live query over every id in imageIds, kept only for its change listener, which refreshes the
     * counts whenever any of these images changes in Realm.
     */
    private RealmResults<GalleryImage> images;
    private AdapterGalleryComments commentsAdapter;

    /**
     * The photo at the given position is opened first. The same ids are later looked up in Realm,
     * so they must already be stored there.
     */
    public static void startGallerySwipe(Activity activity, ArrayList<Integer> imageIds, int position) {
        Intent intent = new Intent(activity, ActivityGallerySwipe.class);
        intent.putIntegerArrayListExtra("IMAGE_IDS", imageIds);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    public static void startGallerySwipeWithFiles(Activity activity, ArrayList<String> absPaths, int index) {
        Intent intent = new Intent(activity, ActivityGallerySwipe.class);
        intent.putStringArrayListExtra("IMAGE_FILES", absPaths);
        intent.putExtra("POSITION", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_swipe);
        // Registration has to be in place before any comment request can answer. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.gallery_swipe_pager);
        actions = findViewById(R.id.gallery_swipe_actions);
        like = findViewById(R.id.gallery_swipe_like);
        comments = findViewById(R.id.gallery_swipe_comments);
        share = findViewById(R.id.gallery_swipe_share);
        commentsContainer = findViewById(R.id.gallery_swipe_comments_container);
        commentInput = findViewById(R.id.gallery_swipe_comment_input);
        commentSend = findViewById(R.id.gallery_swipe_comment_send);

        // A single space instead of an empty title keeps the toolbar from falling back to the
        // activity label.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        imageIds = getIntent().getIntegerArrayListExtra("IMAGE_IDS");
        imageFiles = getIntent().getStringArrayListExtra("IMAGE_FILES");
        // With neither extra set, an empty file list still gives the adapter something to count,
        // so the pager shows no pages and does not crash.
        if (imageIds == null && imageFiles == null) {
            imageFiles = new ArrayList<>();
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        // Swiping refreshes the counts for the new photo and, while the comment panel is open,
        // reloads the comments for it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateActions();
                if (commentsContainer.getVisibility() == View.VISIBLE) {
                    loadComments();
                }
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0), false);

        commentsContainer.setVisibility(View.GONE);
        // The file mode stops here, so the comment adapter and the click listeners are only
        // created in id mode.
        if (imageIds == null) {
            // Local files have no likes, comments or share.
            actions.setVisibility(View.GONE);
            return;
        }
        initActions();
    }

    private void initActions() {
        // Realm's in() needs an array, so the list is converted first.
        Integer[] ids = imageIds.toArray(new Integer[0]);
        images = realm.where(GalleryImage.class).in("id", ids).findAll();
        // Liking, or raising the comment count after a send, changes a GalleryImage row. That
        // change fires this listener and the counts on screen update with no explicit call.
        images.addChangeListener(results -> updateActions());

        // Likes and comments belong to the gallery like module.
        boolean likeModule = getResources().getBoolean(R.bool.const_module_galleries_like);
        like.setVisibility(likeModule ? View.VISIBLE : View.GONE);
        comments.setVisibility(likeModule ? View.VISIBLE : View.GONE);

        like.setOnClickListener(v -> {
            if (!User.isLoggedIn(this)) {
                ActivityLogin.startLogin(this);
                return;
            }
            if (getCurrentImage() != null) {
                // The like is toggled by id, and the listener set above redraws the button once
                // the row changes.
                GalleryImage.toogleLiked(this, getCurrentImageId(), true);
            }
        });

        comments.setOnClickListener(v -> {
            if (commentsContainer.getVisibility() == View.VISIBLE) {
                commentsContainer.setVisibility(View.GONE);
                // Closing the panel also hides the keyboard the comment field may have opened.
                Utils.hideSoftKeyboard(commentInput);
            } else {
                commentsContainer.setVisibility(View.VISIBLE);
                loadComments();
            }
        });

        share.setOnClickListener(v -> {
            GalleryImage image = getCurrentImage();
            if (image != null) {
                Utils.shareImageFromUrl(this, image.getImage(this));
            }
        });

        RecyclerView commentList = findViewById(R.id.gallery_swipe_comments_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new AdapterGalleryComments(this, Glide.with(this), findViewById(R.id.gallery_swipe_comments_empty));
        commentList.setAdapter(commentsAdapter);

        commentSend.setOnClickListener(v -> sendComment());

        updateActions();
    }

    /**
     * Needs imageIds to be non-null and non-empty. Callers check this first.
     */
    private int getCurrentImageId() {
        return imageIds.get(viewPager.getCurrentItem());
    }

    private GalleryImage getCurrentImage() {
        if (imageIds == null || imageIds.isEmpty()) {
            return null;
        }
        // Each call reads the row again, so it always reflects the latest like and comment counts.
        return realm.where(GalleryImage.class).equalTo("id", getCurrentImageId()).findFirst();
    }

    /**
     * Shows the like state and the like and comment counts of the photo on screen.
     */
    private void updateActions() {
        // In file mode this does nothing. It also does nothing once the activity is finishing,
        // because a late Realm change must not touch the views.
        if (imageIds == null || isFinishing()) {
            return;
        }
        GalleryImage image = getCurrentImage();
        if (image == null) {
            // An id with no stored row hides the whole action bar rather than showing stale
            // counts.
            actions.setVisibility(View.GONE);
            return;
        }
        actions.setVisibility(View.VISIBLE);
        // A null liked value counts as not liked. Any other non-zero value, not only 1, counts as
        // liked.
        boolean liked = image.getLiked() != null && image.getLiked() != 0;
        like.setText(getString(liked ? R.string.gallery_swipe_liked : R.string.gallery_swipe_like, image.getLikesCount()));
        comments.setText(getString(R.string.gallery_swipe_comments, image.getCommentsCount()));
    }

    private void loadComments() {
        if (imageIds == null || imageIds.isEmpty()) {
            return;
        }
        // The adapter gets null before the request goes out. The comments for this photo arrive
        // later through EventLoadedGalleryComments.
        commentsAdapter.addEntries(null);
        APIClient.loadGalleryImageComments(this, null, getCurrentImageId());
    }

    private void sendComment() {
        if (!User.isLoggedIn(this)) {
            ActivityLogin.startLogin(this);
            return;
        }
        String text = commentInput.getText().toString().trim();
        if (text.isEmpty() || imageIds == null || imageIds.isEmpty()) {
            return;
        }
        // The send button stays disabled until an EventSendGalleryComments for one of these images
        // turns it back on, so a second tap cannot send the same text twice.
        commentSend.setEnabled(false);
        APIClient.commentGalleryImage(this, getCurrentImageId(), text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoadedGalleryComments event) {
        // A result for any photo other than the one on screen is dropped. For example, if the user
        // swipes from photo 3 to photo 4 while photo 3's comments are loading, photo 3's list is
        // not shown under photo 4.
        if (imageIds == null || imageIds.isEmpty() || event.galleryImageId != getCurrentImageId()) {
            return;
        }
        commentsAdapter.addEntries(event.galleryComments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSendGalleryComments event) {
        // Events for images outside this pager are ignored. Any image of this pager re-enables the
        // button, even when it is not the one on screen.
        if (imageIds == null || !imageIds.contains(event.galleryImageId)) {
            return;
        }
        commentSend.setEnabled(true);
        if (event.success) {
            // The stored count is raised locally, and the Realm listener then redraws the comment
            // count without reloading the image.
            GalleryImage.increaseCommentCount(event.galleryImageId);
            commentInput.setText("");
            Utils.hideSoftKeyboard(commentInput);
            // Comments are only reloaded if the user is still on the photo that was commented.
            if (event.galleryImageId == getCurrentImageId()) {
                loadComments();
            }
        } else {
            String error = event.error != null ? event.error : "";
            // The "!!error!!" placeholder in the message is replaced by the server error, or by
            // nothing when there is none.
            Toast.makeText(this, getString(R.string.gallery_swipe_comment_error).replace("!!error!!", error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel and only leaves the screen on the next press.
        // The null check covers a back press before the views exist.
        if (commentsContainer != null && commentsContainer.getVisibility() == View.VISIBLE) {
            commentsContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Listeners are removed before the Realm instance that owns the results is closed.
        if (images != null) images.removeAllChangeListeners();
        if (realm != null) realm.close();
    }

    /**
     * One zoomable photo per page, from a stored image's url or from a local file.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count follows the active mode. In id mode, page i is imageIds.get(i).
            return imageIds != null ? imageIds.size() : imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so a view matches its
            // object only by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            if (imageIds != null) {
                // The row is looked up per page. If no row exists, the page keeps an empty
                // PhotoView.
                GalleryImage image = realm.where(GalleryImage.class).equalTo("id", imageIds.get(position)).findFirst();
                if (image != null) {
                    Glide.with(ActivityGallerySwipe.this)
                            .load(image.getImage(ActivityGallerySwipe.this))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(photoView);
                }
            } else {
                Glide.with(ActivityGallerySwipe.this)
                        .load(new File(imageFiles.get(position)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(photoView);
            }
            // The view must be added to the container here. The pager does not add it on its own,
            // and destroyItem removes the same object.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
