package com.drarivik.kapita.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Draws the box around one detected face.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {

    private final Paint boxPaint;
    private volatile FirebaseVisionFace face;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);

        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);
    }

    /**
     * Takes the face to draw and redraws the overlay. facing is the lens the overlay was set up
     * with (see GraphicOverlay.setCameraInfo).
     */
    public void updateFace(FirebaseVisionFace face, int facing) {
        this.face = face;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        FirebaseVisionFace face = this.face;
        if (face == null) return;

        Rect box = face.getBoundingBox();
        float left = translateX(box.left);
        float right = translateX(box.right);
        canvas.drawRect(Math.min(left, right), translateY(box.top),
                Math.max(left, right), translateY(box.bottom), boxPaint);
    }
}
