/*
 * Stand-in for Firebase ML Kit Vision's image (firebase-ml-vision is not served by the registry):
 * a camera frame in NV21 layout (ImageFormat.NV21, or YUV_420_888 as CameraView hands it over in
 * NV21 layout), turned upright by its rotation. getBitmap gives the colour picture; the detectors
 * of this stand-in read the upright luminance plane.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

public class FirebaseVisionImage {

    private final byte[] data;
    private final FirebaseVisionImageMetadata metadata;
    private Bitmap bitmap;

    private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        // ML Kit's fromByteArray takes NV21 and YV12 buffers; this stub rejects YV12 and reads a
        // YUV_420_888 buffer as if it were NV21.
        if (metadata.format != ImageFormat.NV21 && metadata.format != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Unsupported image format " + metadata.format);
        }
        if (data == null || data.length < metadata.width * metadata.height * 3 / 2) {
            throw new IllegalArgumentException("Image data is smaller than its metadata says");
        }
        return new FirebaseVisionImage(data, metadata);
    }

    /** Width of the upright picture. */
    public int getWidth() {
        return metadata.rotation % 2 == 0 ? metadata.width : metadata.height;
    }

    /** Height of the upright picture. */
    public int getHeight() {
        return metadata.rotation % 2 == 0 ? metadata.height : metadata.width;
    }

    /** The upright luminance plane, one byte per pixel, row by row. */
    public byte[] getUprightLuminance() {
        int w = metadata.width;
        int h = metadata.height;
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[uprightIndex(x, y)] = data[y * w + x];
            }
        }
        return out;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            int w = metadata.width;
            int h = metadata.height;
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int uv = w * h + (y >> 1) * w;
                for (int x = 0; x < w; x++) {
                    int lum = data[y * w + x] & 0xff;
                    int v = (data[uv + (x & ~1)] & 0xff) - 128;
                    int u = (data[uv + (x & ~1) + 1] & 0xff) - 128;
                    int r = clamp(lum + 1.402f * v);
                    int g = clamp(lum - 0.344f * u - 0.714f * v);
                    int b = clamp(lum + 1.772f * u);
                    pixels[uprightIndex(x, y)] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /** Index in the upright picture of the frame's pixel (x, y), turned clockwise by the rotation. */
    private int uprightIndex(int x, int y) {
        int w = metadata.width;
        int h = metadata.height;
        switch (metadata.rotation) {
            case FirebaseVisionImageMetadata.ROTATION_90:
                return x * h + (h - 1 - y);
            case FirebaseVisionImageMetadata.ROTATION_180:
                return (h - 1 - y) * w + (w - 1 - x);
            case FirebaseVisionImageMetadata.ROTATION_270:
                return (w - 1 - x) * h + y;
            default:
                return y * w + x;
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
