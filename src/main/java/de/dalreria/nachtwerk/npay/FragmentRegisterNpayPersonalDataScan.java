/*
 * Runs a two-sided ID card scan from a live camera preview. Each frame is copied and wrapped as a
 * vision image, then passed through on-device object detection, a bounding-box aspect-ratio check
 * against the scan metric, and text recognition matched against expected marks. A match crops the
 * detected box into the front or back bitmap, depending on scanMode. The isDetecting flag is
 * shared by every stage so that only one frame is in flight at a time, and latestImage and
 * latestObject carry one frame's results between the stages. setMetrics must supply a metric
 * before any side can complete, and the forward button passes both crops to the hosting activity.
 */
package de.dalreria.nachtwerk.npay;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetector;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import de.dalreria.nachtwerk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentRegisterNpayPersonalDataScan extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView, so these views are only usable after that call.
     */
    @BindView(R.id.camerview)
    CameraView cameraView;
    @BindView(R.id.register_npay_personal_data_scan_hitrect)
    View hitRect;
    @BindView(R.id.camerview_container)
    RelativeLayout cameraViewContainer;
    @BindView(R.id.register_npay_scan_overview_front)
    ConstraintLayout scanOverviewFront;
    @BindView(R.id.register_npay_scan_overview_front_image_progress)
    ProgressBar progressFrontImage;
    @BindView(R.id.register_npay_scan_overview_front_image)
    ImageView scanOverviewFrontImage;
    @BindView(R.id.register_npay_scan_overview_front_new)
    TextView scanOverviewFrontNew;
    @BindView(R.id.register_npay_scan_overview_front_new_icon)
    ImageView scanOverviewFrontNewImage;
    @BindView(R.id.register_npay_scan_overview_back)
    ConstraintLayout scanOverviewBack;
    @BindView(R.id.register_npay_scan_overview_back_image_progress)
    ProgressBar progressBackImage;
    @BindView(R.id.register_npay_scan_overview_back_image)
    ImageView scanOverviewBackImage;
    @BindView(R.id.register_npay_scan_overview_back_new)
    TextView scanOverviewBackNew;
    @BindView(R.id.register_npay_scan_overview_back_new_icon)
    ImageView scanOverviewBackNewImage;
    @BindView(R.id.register_npay_forward)
    ConstraintLayout forward;
    @BindView(R.id.register_npay_scan_overview_container)
    ConstraintLayout scanOverviewContainer;
    @BindView(R.id.register_npay_scan_tipps)
    TextView scanTipps;
    @BindView(R.id.register_npay_scan_title)
    TextView scanTitle;
    @BindView(R.id.register_npay_scan_idrotate)
    ConstraintLayout idRotate;
    @BindView(R.id.register_npay_scan_idrotate_image)
    ImageView idRotateImage;

    /**
     * Set once the matching side has been cropped, and cleared when the user taps that side's
     * preview to rescan it.
     */
    private Boolean COMPLETE_FRONT = false;
    private Boolean COMPLETE_BACK = false;
    /**
     * Crops of the detected card region, copied out of the frame bitmap; the forward button needs
     * both of them to be non-null.
     */
    private Bitmap FINAL_BITMAP_FRONT = null;
    private Bitmap FINAL_BITMAP_BACK = null;
    /**
     * Gate for the frame pipeline. It is set true when a frame enters detection and reset to false
     * at every dead end. Once both sides are done it stays true, which stops any further frame
     * processing.
     */
    private Boolean isDetecting = false;

    /**
     * Supplies the aspect-ratio range, the hit threshold and the text marks. It stays null until
     * setMetrics is called.
     */
    private ObjectNpayScanMetric scanMetric;

    private OnSuccessListener<List<FirebaseVisionObject>> successListenerObject;
    private OnFailureListener onFailureListener;
    private OnSuccessListener<FirebaseVisionText> successListenerText;
    private FirebaseVisionObjectDetector objectDetector;
    private FirebaseVisionTextRecognizer textDetector;

    /**
     * Hand-off between stages: detectImage stores the image, the object success listener stores
     * its first detected object, and detectObject, detectText and the complete methods read them
     * back.
     */
    private FirebaseVisionObject latestObject;
    private FirebaseVisionImage latestImage;

    public FragmentRegisterNpayPersonalDataScan() {}

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read anywhere in this
     * class.
     */
    public static FragmentRegisterNpayPersonalDataScan newInstance() {
        FragmentRegisterNpayPersonalDataScan fragment = new FragmentRegisterNpayPersonalDataScan();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passed to loadMode. EMPTY is the initial front-prompt layout, and FILLED is used once a
     * front crop exists.
     */
    private final int MODE_EMPTY = 0;
    private final int MODE_FILLED = 1;

    /**
     * Chooses which mark set detectText checks and which complete method a successful match calls.
     */
    private final int SCAN_MODE_FRONT = 0;
    private final int SCAN_MODE_BACK = 1;
    private int scanMode = SCAN_MODE_FRONT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_npay_personal_data_scan, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The detectors and their listeners are built before the frame processor is registered,
        // because the processor's path goes through objectDetector and the stored listeners.
        loadMode(MODE_EMPTY);
        loadFirebaseDetection();
        initCamera();

        Glide
                .with(this)
                .load(R.drawable.ic_idrotate)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(idRotateImage);

        // Tapping the front preview discards the front crop and restarts scanning for that side.
        // Only the front spinner is shown, and forward is greyed out.
        scanOverviewFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COMPLETE_FRONT = false;
                FINAL_BITMAP_FRONT = null;
                scanMode = SCAN_MODE_FRONT;
                scanOverviewFrontImage.setImageResource(0);
                scanOverviewFrontImage.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
                progressFrontImage.setVisibility(View.VISIBLE);
                progressBackImage.setVisibility(View.GONE);
                forward.setEnabled(false);
                forward.setClickable(false);
                forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
                // Clearing the gate lets the next camera frame enter detection under the new
                // scanMode.
                isDetecting = false;
            }
        });

        // The mirror of the front handler: it discards the back crop and switches detection to the
        // back side.
        scanOverviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COMPLETE_BACK = false;
                FINAL_BITMAP_BACK = null;
                scanMode = SCAN_MODE_BACK;
                scanOverviewBackImage.setImageResource(0);
                scanOverviewBackImage.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
                progressBackImage.setVisibility(View.VISIBLE);
                progressFrontImage.setVisibility(View.GONE);
                forward.setEnabled(false);
                forward.setClickable(false);
                forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
                isDetecting = false;
            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hands off when both crops exist and the host is the registration activity;
                // otherwise a tap does nothing.
                if (isAdded() && getActivity() != null && FINAL_BITMAP_FRONT != null && FINAL_BITMAP_BACK != null &&
                        getActivity() instanceof ActivityRegisterNpay) {
                    ((ActivityRegisterNpay)getActivity()).goForward(FINAL_BITMAP_FRONT, FINAL_BITMAP_BACK);
                }
            }
        });
    }

    /**
     * Sets the title, the tips text and the visibility of the overview container for the given
     * mode. An unrecognised mode changes none of these. Every call leaves forward disabled;
     * checkForward enables it afterwards if both sides are done.
     */
    private void loadMode(int mode) {
        if (mode == MODE_EMPTY) {
            scanTitle.setText(R.string.npay_register_scan_front);
            scanTipps.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the container's layout space reserved while it is hidden.
            scanOverviewContainer.setVisibility(View.INVISIBLE);
        }
        else if (mode == MODE_FILLED) {
            scanTitle.setText(R.string.npay_register_scan_back);
            scanTipps.setVisibility(View.GONE);
            scanOverviewContainer.setVisibility(View.VISIBLE);
        }

        forward.setClickable(false);
        forward.setEnabled(false);
    }

    /**
     * Crops the front from the last frame, shows it in the preview and moves the flow on. It
     * returns early if no object has been detected yet.
     */
    private void completeFront() {
        if (latestObject == null) {
            return;
        }

        // The bounding box is in the frame bitmap's coordinates. Bitmap.createBitmap requires left
        // + width and top + height to lie inside that bitmap.
        FINAL_BITMAP_FRONT = Bitmap.createBitmap(
                latestImage.getBitmap(), latestObject.getBoundingBox().left,
                latestObject.getBoundingBox().top, latestObject.getBoundingBox().width(),
                latestObject.getBoundingBox().height());

        scanOverviewFrontImage.setBackgroundResource(0);

        Glide
                .with(this)
                .load(FINAL_BITMAP_FRONT)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(scanOverviewFrontImage);

        COMPLETE_FRONT = true;
        progressFrontImage.setVisibility(View.GONE);
        // If the back is still missing, the flip-to-back hint plays and the back spinner appears,
        // signalling that the back side is now expected.
        if (!COMPLETE_BACK) {
            rotateAnimation(R.animator.flip_to_back);
            progressBackImage.setVisibility(View.VISIBLE);
        }

        // Switches the title to the back prompt and reveals the overview row. It also disables
        // forward, which is why checkForward must run afterwards.
        loadMode(MODE_FILLED);

        // Picks the next side to scan, or enables forward if both sides are done.
        checkForward();
    }

    /**
     * Same crop-and-show steps as completeFront, for the back side. Here the flip-to-front hint
     * plays only when the front is still missing, for example after the user tapped the front
     * preview to rescan it.
     */
    private void completeBack() {
        if (latestObject == null) {
            return;
        }

        FINAL_BITMAP_BACK = Bitmap.createBitmap(
                latestImage.getBitmap(), latestObject.getBoundingBox().left,
                latestObject.getBoundingBox().top, latestObject.getBoundingBox().width(),
                latestObject.getBoundingBox().height());

        scanOverviewBackImage.setBackgroundResource(0);

        Glide
                .with(this)
                .load(FINAL_BITMAP_BACK)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(scanOverviewBackImage);

        if (!COMPLETE_FRONT) {
            rotateAnimation(R.animator.flip_to_front);
        }

        COMPLETE_BACK = true;
        progressBackImage.setVisibility(View.GONE);

        checkForward();
    }

    /**
     * Plays a card-flip animator, loaded from the given resource, on the rotate overlay for 1500
     * ms, then hides the overlay.
     */
    private void rotateAnimation(int resId) {

        // Skipped when detached, because the animator is inflated with the activity context.
        if (getActivity() == null || !isAdded() || idRotate == null) {
            return;
        }

        if (idRotate.getAnimation() != null) {
            idRotate.getAnimation().cancel();
        }

        idRotate.setVisibility(View.VISIBLE);

        ObjectAnimator flipRotateAnimation = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), resId);
        flipRotateAnimation.setTarget(idRotate);
        flipRotateAnimation.setDuration(1500);
        // Hides the overlay again once the flip finishes, so it only covers the preview while the
        // animation runs.
        flipRotateAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                idRotate.setVisibility(View.GONE);
            }
        });
        flipRotateAnimation.start();
    }

    /**
     * Picks the next state. If the front is missing, it scans the front. If only the back is
     * missing, it scans the back. If both are present, it enables forward and stops detection. In
     * the first two cases, clearing isDetecting resumes frame processing.
     */
    private void checkForward() {
        if (!COMPLETE_FRONT) {
            scanMode = SCAN_MODE_FRONT;
            progressFrontImage.setVisibility(View.VISIBLE);
            isDetecting = false;
            forward.setEnabled(false);
            forward.setClickable(false);
            forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
        }
        else if (!COMPLETE_BACK) {
            scanMode = SCAN_MODE_BACK;
            progressBackImage.setVisibility(View.VISIBLE);
            isDetecting = false;
            forward.setEnabled(false);
            forward.setClickable(false);
            forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
        }
        else {
            forward.setEnabled(true);
            forward.setClickable(true);
            forward.setBackgroundResource(R.drawable.rounded_corners_accent);
            // The outline overlay is hidden and the gate is left set, so no further frames are
            // analysed until a preview is tapped.
            hitRect.setVisibility(View.GONE);
            isDetecting = true;
        }
    }

    /**
     * Registers a frame processor on the camera view. It runs for each preview frame while the
     * camera is open.
     */
    private void initCamera() {
        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {
                // Frames that arrive while another frame is still in the pipeline, or while the
                // fragment is detached, are dropped.
                if (!isDetecting && isAdded()) {
                    // The frame data is cloned so that the background task holds its own byte
                    // array, separate from the frame object passed to process.
                    detectImage(((byte[]) frame.getData()).clone(), frame.getFormat(), frame.getSize().getWidth(), frame.getSize().getHeight(), frame.getRotation());
                }
            }
        });
    }

    /**
     * Wraps the raw frame bytes as a vision image on a pool thread, then starts object detection
     * with the stored listeners.
     */
    private void detectImage(byte[] bytes, int format, int width, int height, int rotation) {
        new AsyncTask<Void, Void, FirebaseVisionImage>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background step, closing the gate before the
                // next frame can arrive.
                isDetecting = true;
            }

            // Maps camera rotation in degrees to the vision metadata constant. Any other value
            // throws, which the catch in doInBackground turns into a null result.
            private int degreesToFirebaseRotation(int degrees) {
                switch (degrees) {
                    case 0:
                        return FirebaseVisionImageMetadata.ROTATION_0;
                    case 90:
                        return FirebaseVisionImageMetadata.ROTATION_90;
                    case 180:
                        return FirebaseVisionImageMetadata.ROTATION_180;
                    case 270:
                        return FirebaseVisionImageMetadata.ROTATION_270;
                    default:
                        throw new IllegalArgumentException(
                                "Rotation must be 0, 90, 180, or 270.");
                }
            }

            @Override
            protected FirebaseVisionImage doInBackground(Void... voids) {
                try {
                    FirebaseVisionImageMetadata metadata =
                            new FirebaseVisionImageMetadata.Builder()
                                    .setFormat(format)
                                    .setHeight(height)
                                    .setWidth(width)
                                    .setRotation(degreesToFirebaseRotation(rotation))
                                    .build();
                    // Any failure while building the metadata or the image is logged, and null is
                    // returned.
                    return FirebaseVisionImage.fromByteArray(bytes, metadata);
                } catch (Exception ee) {
                    Log.e("DETECTOR:", "Error processing frame: " + ee.toString());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(FirebaseVisionImage image) {
                // A null image means the frame could not be wrapped, so the gate reopens for the
                // next frame.
                if (image == null) {
                    isDetecting = false;
                    return;
                }

                // Stored before detection starts, because the object success path crops from this
                // image.
                latestImage = image;
                objectDetector
                        .processImage(image)
                        .addOnSuccessListener(successListenerObject)
                        .addOnFailureListener(onFailureListener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Places the outline over the detected object and checks its shape. If the shape fits, the
     * frame goes on to text recognition; otherwise the gate reopens.
     */
    private void detectObject() {
        if (scanMetric == null) {
            isDetecting = false;
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {
            // Filled in on the background thread and applied to the outline in onPostExecute, so
            // the outline moves even when the shape check fails.
            RelativeLayout.LayoutParams params;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                // Width over height of the detected box, computed in float. For example, a 600 by
                // 380 box gives about 1.58.
                float aspectRatio = latestObject.getBoundingBox().width() / (float) latestObject.getBoundingBox().height();

                CameraView cv = cameraView;
                float imageHeight = latestImage.getBitmap().getHeight();
                float imageWidth = latestImage.getBitmap().getWidth();
                float cvHeight = cv.getHeight();
                float cvWidth = cv.getWidth();

                float bboxTop = latestObject.getBoundingBox().top;
                float bboxLeft = latestObject.getBoundingBox().left;
                float bboxHeight = latestObject.getBoundingBox().height();
                float bboxWidth = latestObject.getBoundingBox().width();

                // Map the bounding box from image coordinates to the vertically centered camera view
                float scaleFactor = imageWidth / cvWidth;

                // Scales by width only, so the image is assumed to span the view's full width,
                // with any surplus height split evenly above and below. Example: with an image
                // 1080 wide and 1920 tall and a view 540 wide and 800 tall, scaleFactor is 2 and
                // 1600 image rows are visible. That puts 160 rows above the view, so a box top of
                // 400 gives a prescaleTop of 240 and a topMargin of 120.
                float prescaleTop = (bboxTop - ((imageHeight - (cvHeight * scaleFactor)) / 2));

                // The box size is divided by the same factor. In the example, a box 600 wide
                // becomes an outline 300 px wide.
                params = new RelativeLayout.LayoutParams(
                        (int) (bboxWidth / scaleFactor ),
                        (int) (bboxHeight / scaleFactor ));

                params.leftMargin = (int) (bboxLeft / scaleFactor);
                params.topMargin = (int) (prescaleTop / scaleFactor);

                // The range check happens after the layout params are built, so onPostExecute
                // always has params to apply.
                if (aspectRatio < scanMetric.getMinAspectRatio() || aspectRatio > scanMetric.getMaxAspectRatio()) {
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                hitRect.setLayoutParams(params);
                hitRect.setVisibility(View.VISIBLE);
                hitRect.requestLayout();

                if (!result) {
                    isDetecting = false;
                    return;
                }

                // Text recognition runs on the same image the object came from, and the whole
                // frame is read, not only the box.
                textDetector
                        .processImage(latestImage)
                        .addOnSuccessListener(successListenerText)
                        .addOnFailureListener(onFailureListener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Matches the recognised text against the marks for the current side on a pool thread, then
     * completes that side or reopens the gate.
     */
    private void detectText(FirebaseVisionText firebaseVisionText){
        if (scanMetric == null) {
            isDetecting = false;
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                if (scanMetric == null) {
                    return false;
                }

                // Each entry of the front marks is one card type with its own mark list. The first
                // type that reaches the acceptable hit count wins, so the map's iteration order
                // decides ties.
                if (scanMode == SCAN_MODE_FRONT) {
                    for (Map.Entry<Integer, ArrayList<String>> entry : scanMetric.getMarksFront().entrySet()) {
                        int type = entry.getKey();
                        ArrayList<String> marks = entry.getValue();

                        int blocksContained = textBlocksContained(firebaseVisionText.getText(), marks);

                        if (blocksContained >= scanMetric.getAcceptableHits()) {
                            // Records the matched card type and then calls setMarksBack on the
                            // metric, before the back side is matched.
                            scanMetric.setCardType(type);
                            scanMetric.setMarksBack();
                            return true;
                        }
                    }
                }

                else if (scanMode == SCAN_MODE_BACK) {
                    // The back side uses a single mark list and the same hit threshold as the
                    // front.
                    return textBlocksContained(firebaseVisionText.getText(), scanMetric.getMarksBack()) >= scanMetric.getAcceptableHits();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // On success, scanMode is read again here on the main thread. A preview tap
                // between the background check and this point would therefore change which side
                // receives the crop.
                if (!result) {
                    isDetecting = false;
                } else {
                    if (scanMode == SCAN_MODE_FRONT) {
                        completeFront();
                    } else if (scanMode == SCAN_MODE_BACK) {
                        completeBack();
                    } else {
                        isDetecting = false;
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asks for camera permission through Dexter and opens the camera once it is granted. If
     * permission is denied, the camera stays closed and no frames are produced.
     */
    private void startCamera() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        doStartCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    // Continues the request straight away, without showing any rationale UI.
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Opens the camera only if it is not already open. Any exception from open is swallowed, which
     * leaves the camera closed.
     */
    private void doStartCamera() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (cameraView != null && !cameraView.isOpened()) {
            try {
                if (cameraView != null) {
                    cameraView.open();
                }
            } catch (Exception ignore) {}
        }
    }

    private void loadFirebaseDetection() {
        // STREAM_MODE is the detector mode for successive frames from a live feed.
        FirebaseVisionObjectDetectorOptions options =
                new FirebaseVisionObjectDetectorOptions.Builder()
                        .setDetectorMode(FirebaseVisionObjectDetectorOptions.STREAM_MODE)
                        .build();
        objectDetector = FirebaseVision.getInstance().getOnDeviceObjectDetector(options);
        // Keeps only the first detected object and drops the others. An empty result hides the
        // outline and reopens the gate.
        successListenerObject = new OnSuccessListener<List<FirebaseVisionObject>>() {
            @Override
            public void onSuccess(List<FirebaseVisionObject> result) {
                // These Task listeners are added without an executor, so they run on the main
                // thread and can touch views directly.
                if (result == null || result.size() <= 0) {
                    isDetecting = false;
                    hitRect.setVisibility(View.GONE);
                    return;
                }

                latestObject = result.get(0);
                detectObject();
            }
        };

        textDetector = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        successListenerText = new OnSuccessListener<FirebaseVisionText>() {
            @Override
            public void onSuccess(FirebaseVisionText result) {
                // Text with no recognised characters ends the frame here, because there is nothing
                // to match against.
                if (result == null || result.getText().isEmpty()) {
                    isDetecting = false;
                    return;
                }

                detectText(result);
            }
        };

        // Shared by the object and text stages; either kind of failure simply reopens the gate for
        // the next frame.
        onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                isDetecting = false;
            }
        };
    }

    /**
     * Until this is called, detectObject and detectText stop at their null checks, so no side can
     * complete.
     */
    public void setMetrics(ObjectNpayScanMetric objectNpayScanMetric) {
        scanMetric = objectNpayScanMetric;
    }

    // Case-insensitive Levenshtein distance
    private static int editDistance(String s, String t) {
        // Both strings are lower-cased first. A single row of costs is then kept, where costs[j]
        // is the distance between the current prefix of s and the first j characters of t.
        // Example: "kitten" against "sitting" returns 3.
        s = s.toLowerCase();
        t = t.toLowerCase();

        int[] costs = new int[t.length() + 1];
        for (int i = 0; i <= s.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= t.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j - 1];
                        if (s.charAt(i - 1) != t.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue),
                                    costs[j]) + 1;
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            if (i > 0)
                costs[t.length()] = lastValue;
        }
        return costs[t.length()];
    }

    /**
     * Counts the marks that approximately start any trimmed line of the recognised text. Each mark
     * is counted at most once, however many lines match it.
     */
    private int textBlocksContained(String blobFull, ArrayList<String> marks) {
        int retVal = 0;
        String[] blob = blobFull.split("\n");
        for (String mark : marks) {
            Boolean contains = false;

            for (String block : blob) {
                block = block.trim();
                // Takes one character less than the shorter of the mark and the line, never going
                // below zero. Example: mark "alpha" against the line "ALPHABET" gives min(5, 8) -
                // 1 = 4, so the prefix is "ALPH". Its distance to "alpha" is 1, which counts as a
                // hit.
                String subBlock  = block.substring(0, Math.max(0, Math.min(mark.length(), block.length()) - 1));

                // Up to two edits are allowed. An empty line gives an empty prefix, whose distance
                // equals the mark's length, so a mark of two characters or fewer matches any empty
                // line.
                if (editDistance(subBlock, mark) <= 2) {
                    contains = true;
                }
            }

            if (contains) {
                retVal++;
            }
        }

        return retVal;
    }

    /**
     * Tied to the visibility hint of a paging container. Becoming visible while already resumed
     * re-runs onResume, which starts the camera.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed())  {
            onResume();
        }

        if (!isVisibleToUser) {
            this.onDestroy();
        }
    }

    /**
     * The camera is only started when the fragment is flagged as visible to the user, so offscreen
     * pages stay closed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!getUserVisibleHint()) {
            return;
        }
        startCamera();
    }

    /**
     * Closes the camera whenever the fragment pauses. The next onResume reopens it through the
     * permission check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.close();
        }
    }

    /**
     * Also closes the camera here, because setUserVisibleHint calls this method when the page is
     * hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.close();
        }
    }
}
