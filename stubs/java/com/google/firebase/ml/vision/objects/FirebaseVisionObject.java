/*
 * Stand-in for Firebase ML Kit Vision's detected object (firebase-ml-vision is not served by the
 * registry): its bounding box in the upright picture.
 */
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

public class FirebaseVisionObject {

    private final Rect boundingBox;

    FirebaseVisionObject(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return new Rect(boundingBox);
    }
}
