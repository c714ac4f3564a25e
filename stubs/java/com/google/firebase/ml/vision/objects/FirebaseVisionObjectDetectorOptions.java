/*
 * Stand-in for Firebase ML Kit Vision's object detector options (firebase-ml-vision is not served
 * by the registry): the detector mode, kept but without effect on the plain stand-in detector.
 */
package com.google.firebase.ml.vision.objects;

public class FirebaseVisionObjectDetectorOptions {

    public static final int STREAM_MODE = 1;

    final int detectorMode;

    private FirebaseVisionObjectDetectorOptions(int detectorMode) {
        this.detectorMode = detectorMode;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public FirebaseVisionObjectDetectorOptions build() {
            return new FirebaseVisionObjectDetectorOptions(detectorMode);
        }
    }
}
