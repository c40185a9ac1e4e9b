// Stand-in for Fotoapparat's LensPosition: which way a camera faces.
package io.fotoapparat.characteristic;

/**
 * Fotoapparat also has External; this stub has only Front and Back.
 */
public abstract class LensPosition {

    private LensPosition() {
    }

    public static final class Front extends LensPosition {
        public static final Front INSTANCE = new Front();

        private Front() {
        }
    }

    public static final class Back extends LensPosition {
        public static final Back INSTANCE = new Back();

        private Back() {
        }
    }

}
