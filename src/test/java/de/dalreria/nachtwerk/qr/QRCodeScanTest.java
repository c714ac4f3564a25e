/*
 * Tests the staff QR scanner end to end without a camera. frameShowing draws a booking code into a
 * raw NV21 frame, and showToCamera hands that frame to the CameraView's frame callback by
 * reflection, so the scanner's own frame processing decodes it. The test logs in as a staff user,
 * books at the bar and opens the scanner twice from the drawer, expecting not redeemed and then
 * redeemed. It finally feeds onMessageEvent hand-made answers: an empty answer must clear the busy
 * flag, and a bare ticket answer must blank the event fields.
 */
package de.dalreria.nachtwerk.qr;

import static de.dalreria.nachtwerk.RunningApp.context;
import static de.dalreria.nachtwerk.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.ImageFormat;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.api.DeserializerResponseQrCodeScan;
import de.dalreria.nachtwerk.api.ResponseQRCodeScan;
import de.dalreria.nachtwerk.bus.EventScanQRCode;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.lounge.LoungeBookingTest;
import de.dalreria.nachtwerk.lounge.YourBookingTest;
import io.realm.Realm;

/**
 * The staff ("Personal") opens the code scanner from the drawer and holds a guest's booking
 * QR code in front of the camera: the first scan finds it valid, a later one already redeemed.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    @Rule public RunningApp app = new RunningApp();

    /** A camera frame (NV21, 320x240) showing the QR code of the text on white. */
    static byte[] frameShowing(String text) throws Exception {
        // Worked sizes: the Y plane takes 320*240 = 76800 bytes and the interleaved chroma adds
        // half of that, 38400, for 115200 bytes in all.
        int w = 320, h = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Every byte starts at 255; in the first 76800 bytes, the luma plane, that value is white.
        Arrays.fill(nv21, (byte) 255);
        // The bytes from w*h onward are the chroma samples; 128 is neutral there, so the frame
        // stays grey-scale.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules become luma 0. The 200x200 code is shifted 60 right and 20 down, so
                // it ends at x 260 and y 220 and stays inside the 320x240 frame.
                if (code.get(x, y)) nv21[(y + 20) * w + x + 60] = 0;
            }
        }
        return nv21;
    }

    /** The camera hands the frame to the view's frame processors, as CameraView's engine does. */
    static void showToCamera(CameraView camera, byte[] nv21) throws Exception {
        // A manager with one buffer is enough for the single frame; setUp must run before getFrame
        // to fix the format, the size and the sensor offset, here 0 for the back camera.
        ByteBufferFrameManager frames = new ByteBufferFrameManager(1, null);
        Angles angles = new Angles();
        angles.setSensorOffset(Facing.BACK, 0);
        frames.setUp(ImageFormat.NV21, new Size(320, 240), angles);
        // The engine callback sits in a private field of CameraView, so it is reached by
        // reflection; dispatchFrame then runs the view's frame processors as a live preview would.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        ((CameraEngine.Callback) callbacks.get(camera)).dispatchFrame(frames.getFrame(nv21, System.currentTimeMillis()));
    }

    @Test
    public void staffScansABookingValidThenRedeemed() throws Exception {
        // Camera permission is granted up front so the scanner screen can start its camera view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        APIClient.loginUser(context(), "personal@nachtwerk.example", "personal");
        assertTrue(waitFor(() -> User.isLoggedIn(context())));
        // User info is loaded after the login so that the stored user's rights include
        // canScanQrCode, which is polled below.
        APIClient.loadUserInfo(context());
        Realm realm = Realm.getDefaultInstance();
        assertTrue(waitFor(() -> User.getUser(realm).canScanQrCode()));

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        YourBookingTest.bookAtTheBar(main, 2, 3);
        // The booking made above is the only LoungeBooking stored, so its code is the one shown to
        // the camera.
        String code = realm.where(LoungeBooking.class).findFirst().getCode();

        NavigationView drawer = main.findViewById(R.id.nav_view);
        MenuItem scan = drawer.getMenu().findItem(R.id.menu_drawer_code);
        // The drawer shows the scan item only to a user who is allowed to scan.
        assertTrue(scan.isVisible());
        main.onNavigationItemSelected(scan);
        ActivityQRCodeScan scanner = LoungeBookingTest.start(ActivityQRCodeScan.class);
        showToCamera(scanner.cameraView, frameShowing(code));
        // Decoding and the back-end check run asynchronously, so the visibility of the result
        // panel is polled.
        assertTrue(waitFor(() -> scanner.resultContainer.getVisibility() == View.VISIBLE));
        assertEquals(context().getString(R.string.scan_gr_not_redeemed), scanner.resultTitle.getText().toString());
        assertTrue(scanner.resultEventTitle.getText().toString().startsWith("Silver Lounge"));

        // Finishing the first scanner and opening a new one scans the same code again; this time
        // the back end reports it as redeemed, together with a time.
        scanner.finish();
        main.onNavigationItemSelected(scan);
        ActivityQRCodeScan again = LoungeBookingTest.start(ActivityQRCodeScan.class);
        showToCamera(again.cameraView, frameShowing(code));
        assertTrue(waitFor(() -> again.resultContainer.getVisibility() == View.VISIBLE));
        assertEquals(context().getString(R.string.scan_gr_redeemed), again.resultTitle.getText().toString());
        assertTrue(again.resultTime.getText().toString().startsWith("am "));

        // an answer with neither booking nor ticket ends the scan; a ticket without name and event
        // keeps nothing of the booking shown before
        Field busy = ActivityQRCodeScan.class.getDeclaredField("isDetecting");
        // isDetecting is private. Setting it to true mimics a scan in progress, and the empty
        // response, with neither booking nor ticket, must reset it to false.
        busy.setAccessible(true);
        busy.set(again, true);
        again.onMessageEvent(new EventScanQRCode(true, "x", new ResponseQRCodeScan()));
        assertEquals(false, busy.get(again));
        // Gson's fromJson on a string reads leniently, so the single-quoted JSON below parses; the
        // registered deserializer builds the ResponseQRCodeScan from it.
        Gson gson = new GsonBuilder().registerTypeAdapter(ResponseQRCodeScan.class, new DeserializerResponseQrCodeScan()).create();
        again.onMessageEvent(new EventScanQRCode(true, "y", gson.fromJson("{'success':true,'type':'ticket','data':{}}", ResponseQRCodeScan.class)));
        // Joining the event title and the date checks both at once: each must be empty, with
        // nothing left over from the redeemed booking shown before.
        assertEquals("", again.resultEventTitle.getText().toString() + again.resultEventDateOfEvent.getText());
    }
}
