// Stand-in for Fotoapparat's lens position selectors.
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    /** Picks the camera facing the user, or none. */
    public static Function1<Iterable<LensPosition>, LensPosition> front() {
        return new Function1<Iterable<LensPosition>, LensPosition>() {
            @Override
            public LensPosition invoke(Iterable<LensPosition> positions) {
                for (LensPosition position : positions) {
                    if (position instanceof LensPosition.Front) return position;
                }
                return null;
            }
        };
    }

}
