/*
 * Stand-in for Firebase ML Kit Vision's on-device text recognizer (firebase-ml-vision is not
 * served by the registry): hands the frame's upright luminance plane to Tesseract (org.bytedeco
 * tesseract, natives for x86_64 and arm64 Linux) with the German and English language data that
 * Debian's tesseract-ocr-deu/-eng install (or those in $TESSDATA_PREFIX), off the main thread.
 * Where the natives or the language data are missing the recognizer answers empty text (logged
 * once), as for a frame without text.
 */
package com.google.firebase.ml.vision.text;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.tesseract.TessBaseAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {

    private static final String TAG = "VisionText";
    /**
     * Only these languages are read, and only those whose traineddata file is found; Firebase's
     * on-device recognizer reads Latin-script text in any language.
     */
    private static final String[] LANGUAGES = {"deu", "eng"};

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "vision-text");
        thread.setDaemon(true);
        return thread;
    });

    // Used on the executor's one thread only.
    private static TessBaseAPI engine;
    private static boolean unavailable;

    public FirebaseVisionTextRecognizer() {
    }

    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> new FirebaseVisionText(recognize(image)));
    }

    private static String recognize(FirebaseVisionImage image) {
        TessBaseAPI tesseract = engine();
        if (tesseract == null) {
            return "";
        }
        tesseract.SetImage(image.getUprightLuminance(), image.getWidth(), image.getHeight(), 1, image.getWidth());
        BytePointer text = tesseract.GetUTF8Text();
        try {
            return text == null ? "" : text.getString(StandardCharsets.UTF_8).trim();
        } finally {
            if (text != null) {
                text.deallocate();
            }
            tesseract.Clear();
        }
    }

    private static TessBaseAPI engine() {
        if (engine != null || unavailable) {
            return engine;
        }
        File dataDir = findTessdata();
        if (dataDir == null) {
            unavailable = true;
            Log.w(TAG, "No Tesseract language data (tessdata) found: text recognition answers empty text");
            return null;
        }
        List<String> languages = new ArrayList<>();
        for (String language : LANGUAGES) {
            if (new File(dataDir, language + ".traineddata").isFile()) {
                languages.add(language);
            }
        }
        // javacpp takes a java.vm.name of "Dalvik" (set for the app's libraries, as on a device) for
        // Android; the natives at hand are those of this Linux host.
        if (System.getProperty("java.vm.name", "").equalsIgnoreCase("dalvik")
                && System.getProperty("os.name", "").equalsIgnoreCase("linux")
                && System.getProperty("org.bytedeco.javacpp.platform") == null) {
            String arch = System.getProperty("os.arch", "");
            System.setProperty("org.bytedeco.javacpp.platform", arch.equals("aarch64") || arch.startsWith("arm64") ? "linux-arm64" : "linux-x86_64");
        }
        try {
            TessBaseAPI api = new TessBaseAPI();
            if (api.Init(dataDir.getAbsolutePath(), String.join("+", languages)) != 0) {
                api.End();
                throw new IllegalStateException("Tesseract could not load " + languages + " from " + dataDir);
            }
            engine = api;
        } catch (Throwable e) {
            // Natives missing for this platform, or unreadable data.
            unavailable = true;
            Log.w(TAG, "Tesseract unavailable: text recognition answers empty text", e);
        }
        return engine;
    }

    private static File findTessdata() {
        List<File> candidates = new ArrayList<>();
        String prefix = System.getenv("TESSDATA_PREFIX");
        if (prefix != null) {
            candidates.add(new File(prefix));
            candidates.add(new File(prefix, "tessdata"));
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                candidates.add(new File(version, "tessdata"));
            }
        }
        candidates.add(new File("/usr/share/tessdata"));
        for (File candidate : candidates) {
            for (String language : LANGUAGES) {
                if (new File(candidate, language + ".traineddata").isFile()) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
