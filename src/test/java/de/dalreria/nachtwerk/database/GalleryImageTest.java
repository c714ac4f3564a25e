/*
 * Checks that GalleryImage.toogleLiked flips the liked flag and shifts the likes count by one in
 * each direction. The write happens asynchronously, so the stored row is polled until it matches.
 */
package de.dalreria.nachtwerk.database;

import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryImageTest {

    @Before
    public void setUp() {
        TestRealms.freshDefault();
    }

    /**
     * Opens and closes its own Realm on each call, so every poll reads the latest committed row
     * for image id 5.
     */
    private static boolean stored(int liked, int likesCount) {
        Realm realm = Realm.getDefaultInstance();
        GalleryImage image = realm.where(GalleryImage.class).equalTo("id", 5).findFirst();
        boolean matches = image != null && image.getLiked() == liked && image.getLikesCount() == likesCount;
        realm.close();
        return matches;
    }

    @Test
    public void toggleLikedFlipsTheLikeAndItsCount() throws Exception {
        TestRealms.save(TestRealms.gson().fromJson("{\"id\":5,\"likes_count\":3,\"liked\":0}", GalleryImage.class));

        GalleryImage.toogleLiked(RuntimeEnvironment.getApplication(), 5, false);
        // First toggle: liked 0 becomes 1 and the count goes from 3 to 4.
        assertTrue(TestRealms.await(() -> stored(1, 4)));

        GalleryImage.toogleLiked(RuntimeEnvironment.getApplication(), 5, false);
        // Second toggle restores liked 0 and a count of 3.
        assertTrue(TestRealms.await(() -> stored(0, 3)));
    }
}
