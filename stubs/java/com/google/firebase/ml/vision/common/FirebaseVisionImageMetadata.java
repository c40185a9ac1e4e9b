// Stand-in for Firebase ML's FirebaseVisionImageMetadata (and its Builder): the size, format and rotation of a picture given as bytes.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {

    /** Android's ImageFormat.NV21. */
    public static final int IMAGE_FORMAT_NV21 = 17;

    private final int width;
    private final int height;
    private final int format;
    private final int rotation;

    private FirebaseVisionImageMetadata(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.format = builder.format;
        this.rotation = builder.rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    /** Quarter turns clockwise (0 to 3) that make the picture upright. */
    public int getRotation() {
        return rotation;
    }

    public static class Builder {

        private int width;
        private int height;
        private int format = IMAGE_FORMAT_NV21;
        private int rotation;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Accepts any values unchecked, so a zero width or a rotation outside 0 to 3 passes
         * through unchanged.
         */
        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(this);
        }
    }

}
