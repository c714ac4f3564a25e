/*
 * Walks the registration wizard to its scan page, then feeds drawn ID-card images into the scan
 * fragment as camera frames until the fragment reports each side recognised. card() draws the text
 * as an 856 by 540 grey image and packs it as NV21. feed() reaches CameraView's private callbacks
 * by reflection and dispatches frames from a ByteBufferFrameManager while idling the main looper.
 * The German test continues to the summary and checks the registration stored in Realm; the
 * Austrian test stops once both sides are read, and a third test checks the per-locale scan
 * metrics directly.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.ObjectCountry;
import io.realm.Realm;

/**
 * The five-page npay registration. The ID scan page gets camera frames the way CameraView's
 * engine hands them over (its callbacks' dispatchFrame); each frame is the card alone, since the
 * object detector's stand-in reports the whole frame as the card. Text recognition is Tesseract.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterNpayTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void registersWithNamesBirthdayAndScannedGermanIdCard() throws Exception {
        ActivityRegisterNpay activity = toScanPage("DE");
        // Index 3 is the scan page; toScanPage has already moved the pager there and asserted it.
        FragmentRegisterNpayPersonalDataScan scan = (FragmentRegisterNpayPersonalDataScan) page(activity, 3);
        View scanForward = scan.getView().findViewById(R.id.register_npay_forward);
        byte[] front = card("IDENTITY CARD", "Name/Surname", "NACHT", "Geburtstag/Date of birth", "20.04.1995",
                "Geburtsort/Place of birth", "BERLIN");
        byte[] back = card("Anschrift/Address", "10115 BERLIN", "Augenfarbe/Colour of eyes", "GRUEN",
                "IDD<<T220001293<<<<<<<<<<<<<<<");
        // Each side has its own finish signal: the front shows the scan overview, and the back
        // enables the forward button.
        assertTrue("front side recognised", feed(scan, front, () -> scan.scanOverviewContainer.getVisibility() == View.VISIBLE));
        assertTrue("back side recognised", feed(scan, back, scanForward::isEnabled));
        scanForward.performClick();
        RunningApp.settle();

        Fragment summary = page(activity, 4);
        assertEquals(4, activity.viewPager.getCurrentItem());
        // The surname read in capitals from the front reaches the summary with only its first
        // letter upper case, while the birthday is taken over as printed.
        assertEquals("Nacht", ((FragmentRegisterNpaySummary) summary).lastname.getEditText().getText().toString());
        assertEquals("20.04.1995", ((FragmentRegisterNpaySummary) summary).birthday.getEditText().getText().toString());
        ((Switch) summary.getView().findViewById(R.id.register_npay_summary_agb)).setChecked(true);
        summary.getView().findViewById(R.id.register_npay_forward).performClick();

        Realm realm = Realm.getDefaultInstance();
        // Submission is asynchronous, so waitFor polls until the user's verification record lands
        // in Realm. After that the status from the server is in_review and the wizard has
        // finished.
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).getUserVerification() != null));
        assertTrue(User.getUser(realm).getRegisteredForPay());
        assertEquals("in_review", User.getUser(realm).getUserVerification().getStatus());
        assertTrue(activity.isFinishing());
        realm.close();
    }

    /** The Austrian ID card has its own marks on both sides. */
    @Test
    public void scansAustrianIdCard() throws Exception {
        ActivityRegisterNpay activity = toScanPage("AT");
        FragmentRegisterNpayPersonalDataScan scan = (FragmentRegisterNpayPersonalDataScan) page(activity, 3);
        byte[] front = card("REPUBLIK OESTERREICH", "Personalausweis", "NACHT NINA", "Republik Oesterreich", "Geschlecht/Sex F");
        byte[] back = card("Geburtsort/Place of birth", "WIEN", "Hauptwohnsitz/Residence", "WIEN",
                "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        assertTrue("front side recognised", feed(scan, front, () -> scan.scanOverviewContainer.getVisibility() == View.VISIBLE));
        assertTrue("back side recognised", feed(scan, back, scan.getView().findViewById(R.id.register_npay_forward)::isEnabled));
    }

    /** A German locale with its country, or one built anew, and Austria's get their metrics. */
    @Test
    public void scanMetricForLocalesWithCountry() {
        assertEquals(Arrays.asList("Name/", "Geburtsort/", "Geburtstag/"),
                ObjectNpayScanMetric.getObject(Locale.GERMANY).getMarksFront().get(ObjectNpayScanMetric.CARD_TYPE_ID));
        // A locale built without a country still gets the 1.45 minimum aspect ratio; the drawn
        // card, 856 / 540 ≈ 1.585, lies above it.
        assertEquals(1.45f, ObjectNpayScanMetric.getObject(new Locale("de")).getMinAspectRatio(), 0);
        assertEquals("Personalausweis", ObjectNpayScanMetric.getObject(new Locale("de", "AT"))
                .getMarksFront().get(ObjectNpayScanMetric.CARD_TYPE_ID).get(0));
    }

    /** Signs up and goes through the wizard's first three pages with the given nationality. */
    private ActivityRegisterNpay toScanPage(String nationalityCode) {
        app.signUp("nina@example.org", "geheim123");
        ActivityRegisterNpay activity = screens.open(ActivityRegisterNpay.class, null);
        forward(activity, 0);

        Fragment personal = page(activity, 1);
        Spinner nationality = personal.getView().findViewById(R.id.register_npay_personal_data_country_picker);
        // Selects the spinner entry whose country code matches. The loop does not stop at the
        // first match, so a later duplicate code would win.
        for (int i = 0; i < nationality.getCount(); i++) {
            if (((ObjectCountry) nationality.getItemAtPosition(i)).getCode().equals(nationalityCode)) nationality.setSelection(i);
        }
        RunningApp.settle();
        forward(activity, 1);
        forward(activity, 2); // the stored birthday 1995-04-20: of age
        assertEquals(3, activity.viewPager.getCurrentItem());
        return activity;
    }

    /**
     * Reaches a wizard page through the pager's adapter; forward() and the tests use it to get at
     * that page's views.
     */
    static Fragment page(ActivityRegisterNpay activity, int index) {
        return ((androidx.fragment.app.FragmentStatePagerAdapter) activity.viewPager.getAdapter()).getItem(index);
    }

    private static void forward(ActivityRegisterNpay activity, int index) {
        page(activity, index).getView().findViewById(R.id.register_npay_forward).performClick();
        RunningApp.settle();
        // Fails at once if the page refused to move on, so a failure names the step that stuck.
        assertEquals(index + 1, activity.viewPager.getCurrentItem());
    }

    /** The card as the camera sees it: ID-1 format (85.6 x 54 mm), lines of black text, NV21. */
    static byte[] card(String... lines) {
        // 856 by 540 keeps the ID-1 proportions at ten pixels per millimetre.
        int width = 856, height = 540;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 34));
        // Baselines start at 70 and are 64 pixels apart, so the eighth line (i = 7) sits at 518
        // inside the 540 height, and a ninth would fall off the card.
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 70 + i * 64);
        g.dispose();
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane: 856 ×
        // 540 = 462,240 luma bytes and 693,360 bytes in all.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // The grey raster holds one byte per pixel, which is copied straight into the luma plane
        // at the start of the array.
        image.getRaster().getDataElements(0, 0, width, height, nv21);
        // A value of 128 in both chroma channels means no colour, so the frame stays black text on
        // white.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    /**
     * Hands the frame to the camera view's processors, again and again, until done holds. A released
     * frame's buffer goes back to the camera, which writes the next picture into it.
     */
    static boolean feed(FragmentRegisterNpayPersonalDataScan scan, byte[] nv21, java.util.function.BooleanSupplier done) throws Exception {
        CameraView camera = scan.cameraView;
        // The private field is found by name through reflection; if the library renames it,
        // getDeclaredField throws and the test fails before any frame is sent.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Object engineCallbacks = callbacks.get(camera);
        Method dispatch = engineCallbacks.getClass().getMethod("dispatchFrame", Frame.class);
        dispatch.setAccessible(true);
        // A pool of ten buffers whose release callback zeroes each buffer before it is reused.
        ByteBufferFrameManager frames = new ByteBufferFrameManager(10, buffer -> Arrays.fill(buffer, (byte) 0));
        Angles angles = new Angles();
        // A zero sensor offset for the back camera means the frames reach the processors
        // unrotated.
        angles.setSensorOffset(Facing.BACK, 0);
        // The size matches card(), so the NV21 array fills the frame exactly.
        frames.setUp(ImageFormat.NV21, new Size(856, 540), angles);
        for (int i = 0; i < 1600; i++) {
            // A frame goes out on every tenth pass, roughly every 250 ms, which gives at most 160
            // frames over at least 40 seconds. Each frame gets its own clone because a released
            // buffer is zeroed and reused, and without the clone the source image would be wiped.
            if (i % 10 == 0) dispatch.invoke(engineCallbacks, frames.getFrame(nv21.clone(), System.currentTimeMillis()));
            // Idling the main looper lets results posted back to the UI thread take effect before
            // done is checked.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }
}
