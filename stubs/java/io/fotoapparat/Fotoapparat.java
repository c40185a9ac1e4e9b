// Stand-in for Fotoapparat's camera: fixed lenses and preview sizes; its pictures show one solid shape on a plain frame,
// and while it runs a worker thread hands that picture, as the sideways sensor sees it, to the frame processor as NV21 frames.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Fotoapparat {

    /**
     * Back and front are always offered, whatever cameras the device has, unlike the real library,
     * which asks the hardware.
     */
    private static final List<LensPosition> LENS_POSITIONS =
            Arrays.<LensPosition>asList(LensPosition.Back.INSTANCE, LensPosition.Front.INSTANCE);

    /** The preview sizes the camera offers, landscape as a sensor reports them. */
    private static final List<Resolution> PREVIEW_RESOLUTIONS = Arrays.asList(
            new Resolution(320, 240),
            new Resolution(640, 480),
            new Resolution(1280, 720),
            new Resolution(1920, 1080));

    /** Clockwise degrees that turn the sensor's frames upright: it is mounted sideways, as in a phone. */
    private static final int SENSOR_ROTATION = 90;
    private static final long FRAME_INTERVAL_MS = 200;

    private final CameraView view;
    private final Function1<Iterable<LensPosition>, LensPosition> lensPositionSelector;
    private final Function1<Iterable<Resolution>, Resolution> previewResolutionSelector;
    private final Function1<? super Frame, Unit> frameProcessor;
    private CameraParameters parameters;
    private Thread frameThread;

    Fotoapparat(FotoapparatBuilder builder) {
        this.view = builder.view;
        this.lensPositionSelector = builder.lensPositionSelector;
        this.previewResolutionSelector = builder.previewResolutionSelector;
        this.frameProcessor = builder.frameProcessor;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /** Opens the selected lens with the selected preview size; with no lens selected no camera opens. */
    public void start() {
        if (lensPositionSelector.invoke(LENS_POSITIONS) == null) return;
        parameters = new CameraParameters(previewResolutionSelector.invoke(PREVIEW_RESOLUTIONS));
        Bitmap picture = picture();
        // The drawn picture is set as the view's background in place of a live camera preview, and
        // start must set parameters first because picture() reads them.
        view.setBackground(new BitmapDrawable(view.getResources(), picture));
        if (frameProcessor != null && frameThread == null) {
            final Frame frame = previewFrame(picture);
            frameThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!Thread.currentThread().isInterrupted()) {
                            // The same frame is handed over every 200 ms until stop interrupts the
                            // thread, where the real camera delivers each new preview frame.
                            frameProcessor.invoke(frame);
                            Thread.sleep(FRAME_INTERVAL_MS);
                        }
                    } catch (InterruptedException stopped) {
                        // stop() ends the preview
                    }
                }
            }, "Fotoapparat frames");
            frameThread.setDaemon(true);
            frameThread.start();
        }
    }

    public void stop() {
        if (frameThread != null) {
            frameThread.interrupt();
            frameThread = null;
        }
        parameters = null;
        view.setBackground(null);
    }

    public PendingResult<CameraParameters> getCurrentParameters() {
        final CameraParameters current = parameters;
        return new PendingResult<>(new Callable<CameraParameters>() {
            @Override
            public CameraParameters call() {
                return current;
            }
        });
    }

    public PhotoResult takePicture() {
        if (parameters == null) throw new IllegalStateException("Camera is not started.");
        // Always the same drawn picture as the preview, not a capture from a camera.
        return new PhotoResult(picture());
    }

    /** The upright picture as the sideways sensor hands it over: landscape at the preview size, in NV21. */
    private Frame previewFrame(Bitmap upright) {
        Matrix sideways = new Matrix();
        sideways.postRotate(-SENSOR_ROTATION);
        Bitmap picture = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), sideways, false);
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = width * height + (y / 2) * width + x;
                    nv21[chroma] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[chroma + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        // At 640x480 preview, the upright picture is 480x640 and turns back to 640x480 here, so
        // the NV21 array holds 640*480*3/2 = 460800 bytes.
        return new Frame(parameters.getPreviewResolution(), nv21, SENSOR_ROTATION);
    }

    /** What the lens sees, in portrait at the preview size: light grey, with one dark oval in the middle where a face would be. */
    private Bitmap picture() {
        Resolution size = parameters.getPreviewResolution();
        int width = Math.min(size.width, size.height);
        int height = Math.max(size.width, size.height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(0xDD, 0xDD, 0xDD));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x8D, 0x55, 0x24));
        // At 480x640, the oval spans x 120 to 360 and y 192 to 384.
        canvas.drawOval(new RectF(width * 0.25f, height * 0.3f, width * 0.75f, height * 0.6f), paint);
        return picture;
    }

}
