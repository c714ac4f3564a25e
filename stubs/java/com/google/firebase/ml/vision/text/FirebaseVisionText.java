/*
 * Stand-in for Firebase ML Kit Vision's recognized text (firebase-ml-vision is not served by the
 * registry): all text read in a frame, lines separated by newlines.
 */
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {

    private final String text;

    FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
