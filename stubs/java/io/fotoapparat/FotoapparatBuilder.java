// Stand-in for Fotoapparat's FotoapparatBuilder: sets up the camera before it is built.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.view.CameraView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Unset fields stay null in this stub, while Fotoapparat gives default lens and resolution
 * selectors and throws on build when no view was set.
 */
public class FotoapparatBuilder {

    final Context context;
    CameraView view;
    Function1<Iterable<LensPosition>, LensPosition> lensPositionSelector;
    Function1<Iterable<Resolution>, Resolution> previewResolutionSelector;
    Function1<? super Frame, Unit> frameProcessor;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder lensPosition(Function1<Iterable<LensPosition>, LensPosition> selector) {
        this.lensPositionSelector = selector;
        return this;
    }

    public FotoapparatBuilder previewResolution(Function1<Iterable<Resolution>, Resolution> selector) {
        this.previewResolutionSelector = selector;
        return this;
    }

    /** Takes each preview frame on the camera's worker thread while the camera runs. */
    public FotoapparatBuilder frameProcessor(Function1<? super Frame, Unit> frameProcessor) {
        this.frameProcessor = frameProcessor;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }

}
