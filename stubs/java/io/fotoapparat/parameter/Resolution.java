// Stand-in for Fotoapparat's Resolution: a width and height in pixels.
package io.fotoapparat.parameter;

/**
 * No equals or hashCode here, unlike Fotoapparat's data class.
 */
public final class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getArea() {
        return width * height;
    }

    @Override
    public String toString() {
        return "Resolution(width=" + width + ", height=" + height + ")";
    }

}
