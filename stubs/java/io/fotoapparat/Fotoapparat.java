// Stand-in for Fotoapparat's camera: fixed lenses and preview sizes; its pictures show one solid shape on a plain frame.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import kotlin.jvm.functions.Function1;

public class Fotoapparat {

    private static final List<LensPosition> LENS_POSITIONS =
            Arrays.<LensPosition>asList(LensPosition.Back.INSTANCE, LensPosition.Front.INSTANCE);

    /** The preview sizes the camera offers, landscape as a sensor reports them. */
    private static final List<Resolution> PREVIEW_RESOLUTIONS = Arrays.asList(
            new Resolution(320, 240),
            new Resolution(640, 480),
            new Resolution(1280, 720),
            new Resolution(1920, 1080));

    private final CameraView view;
    private final Function1<Iterable<LensPosition>, LensPosition> lensPositionSelector;
    private final Function1<Iterable<Resolution>, Resolution> previewResolutionSelector;
    private CameraParameters parameters;

    Fotoapparat(FotoapparatBuilder builder) {
        this.view = builder.view;
        this.lensPositionSelector = builder.lensPositionSelector;
        this.previewResolutionSelector = builder.previewResolutionSelector;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /** Opens the selected lens with the selected preview size; with no lens selected no camera opens. */
    public void start() {
        if (lensPositionSelector.invoke(LENS_POSITIONS) == null) return;
        parameters = new CameraParameters(previewResolutionSelector.invoke(PREVIEW_RESOLUTIONS));
        view.setBackground(new BitmapDrawable(view.getResources(), frame()));
    }

    public void stop() {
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
        return new PhotoResult(frame());
    }

    /** What the lens sees, in portrait at the preview size: light grey, with one dark oval in the middle where a face would be. */
    private Bitmap frame() {
        Resolution size = parameters.getPreviewResolution();
        int width = Math.min(size.width, size.height);
        int height = Math.max(size.width, size.height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(0xDD, 0xDD, 0xDD));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x8D, 0x55, 0x24));
        canvas.drawOval(new RectF(width * 0.25f, height * 0.3f, width * 0.75f, height * 0.6f), paint);
        return picture;
    }

}
