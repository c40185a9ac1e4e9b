// Stand-in for Fotoapparat's CameraParameters: the settings an opened camera runs with.
package io.fotoapparat.parameter.camera;

import io.fotoapparat.parameter.Resolution;

/**
 * Holds only the preview resolution; Fotoapparat's has many more settings.
 */
public final class CameraParameters {

    private final Resolution previewResolution;

    public CameraParameters(Resolution previewResolution) {
        this.previewResolution = previewResolution;
    }

    public Resolution getPreviewResolution() {
        return previewResolution;
    }

}
