// Stand-in for Fotoapparat's PhotoResult: a taken picture, saved as a JPEG on request.
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class PhotoResult {

    private final Bitmap picture;

    public PhotoResult(Bitmap picture) {
        this.picture = picture;
    }

    public PendingResult<Unit> saveToFile(final File file) {
        return new PendingResult<>(new Callable<Unit>() {
            @Override
            public Unit call() throws IOException {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Re-encodes the Bitmap at quality 90, while Fotoapparat writes the camera's
                    // own encoded bytes.
                    if (!picture.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG not written: " + file);
                }
                return Unit.INSTANCE;
            }
        });
    }

}
