/*
 * Stand-in for Firebase ML Kit Vision's barcode (firebase-ml-vision is not served by the
 * registry): one code found in a frame, with its raw value.
 */
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcode {

    private final String rawValue;

    FirebaseVisionBarcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
