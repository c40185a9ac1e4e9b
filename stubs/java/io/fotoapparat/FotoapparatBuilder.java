// Stand-in for Fotoapparat's FotoapparatBuilder: sets up the camera before it is built.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.view.CameraView;
import kotlin.jvm.functions.Function1;

public class FotoapparatBuilder {

    final Context context;
    CameraView view;
    Function1<Iterable<LensPosition>, LensPosition> lensPositionSelector;
    Function1<Iterable<Resolution>, Resolution> previewResolutionSelector;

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

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }

}
