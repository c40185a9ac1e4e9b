// Stand-in for Firebase ML's FirebaseVisionFaceDetector: finds one face where a region of the picture stands out from its background.
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector {

    /** Sum of the channel differences above which a pixel differs from the background. */
    private static final int COLOUR_THRESHOLD = 60;
    /** Pixels sampled along the longer side of the picture. */
    private static final int SAMPLES = 200;

    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * Reports at most one face, the box around pixels unlike the border's mean colour, where the
     * real detector runs a face model and may find several.
     */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A 720x1280 picture gives step 6, so every sixth pixel each way is sampled, and the box
        // is widened by 6 to the right and bottom.
        int step = Math.max(1, Math.max(width, height) / SAMPLES);

        // The background is the mean colour of the picture's border.
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < width; x += step) {
            int top = bitmap.getPixel(x, 0), bottom = bitmap.getPixel(x, height - 1);
            r += Color.red(top) + Color.red(bottom);
            g += Color.green(top) + Color.green(bottom);
            b += Color.blue(top) + Color.blue(bottom);
            n += 2;
        }
        for (int y = 0; y < height; y += step) {
            int left = bitmap.getPixel(0, y), right = bitmap.getPixel(width - 1, y);
            r += Color.red(left) + Color.red(right);
            g += Color.green(left) + Color.green(right);
            b += Color.blue(left) + Color.blue(right);
            n += 2;
        }
        int bgR = (int) (r / n), bgG = (int) (g / n), bgB = (int) (b / n);

        // The face is the box around every pixel that differs from the background.
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                int c = bitmap.getPixel(x, y);
                int diff = Math.abs(Color.red(c) - bgR) + Math.abs(Color.green(c) - bgG) + Math.abs(Color.blue(c) - bgB);
                if (diff > COLOUR_THRESHOLD) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }

        List<FirebaseVisionFace> faces = new ArrayList<>();
        // Faces narrower than the minimum size, as a share of the picture's width, are ignored.
        if (maxX >= 0 && maxX - minX + step >= options.getMinFaceSize() * width) {
            faces.add(new FirebaseVisionFace(new Rect(minX, minY, Math.min(width, maxX + step), Math.min(height, maxY + step))));
        }
        return Tasks.forResult(faces);
    }

}
