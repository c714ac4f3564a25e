/*
 * Stand-in for Firebase ML Kit Vision's on-device object detector (firebase-ml-vision is not served
 * by the registry): a plain stand-in with no detection model; it reports the whole upright frame as
 * the one object.
 */
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;
import java.util.List;

public class FirebaseVisionObjectDetector {

    private final FirebaseVisionObjectDetectorOptions options;

    public FirebaseVisionObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionObject>> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(Collections.singletonList(
                new FirebaseVisionObject(new Rect(0, 0, image.getWidth(), image.getHeight()))));
    }
}
