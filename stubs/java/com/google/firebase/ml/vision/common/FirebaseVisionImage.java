// Stand-in for Firebase ML's FirebaseVisionImage: the picture handed to a detector, from a bitmap or from NV21 bytes.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FirebaseVisionImage {

    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    /** An NV21 picture (a luma plane, then V and U for each 2x2 block), turned upright by the metadata's rotation. */
    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        // Only NV21 is accepted here, while the real class also takes YV12.
        if (metadata.getFormat() != FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21) {
            throw new IllegalArgumentException("Unsupported image format: " + metadata.getFormat());
        }
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (bytes[y * width + x] & 0xFF) - 16;
                int chroma = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (bytes[chroma] & 0xFF) - 128;
                int u = (bytes[chroma + 1] & 0xFF) - 128;
                pixels[y * width + x] = 0xFF000000
                        | clamp((298 * c + 409 * v + 128) >> 8) << 16
                        | clamp((298 * c - 100 * u - 208 * v + 128) >> 8) << 8
                        | clamp((298 * c + 516 * u + 128) >> 8);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Matrix upright = new Matrix();
        upright.postRotate(90 * metadata.getRotation());
        return new FirebaseVisionImage(Bitmap.createBitmap(bitmap, 0, 0, width, height, upright, false));
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
