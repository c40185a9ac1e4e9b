/*
 * Feeds each camera preview frame to one face detector and hands the result to
 * SelfieCameraController. The controller receives the detected faces as the detector's success
 * listener. Detection is asynchronous, so invoke returns before any result arrives.
 */
package com.drarivik.kapita.controllers;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

class SelfieFrameProcessor implements kotlin.jvm.functions.Function1<io.fotoapparat.preview.Frame, kotlin.Unit> {
    final SelfieCameraController controller;
    /**
     * Made once for the preview, with the options PhotoResultController's detector uses.
     */
    final FirebaseVisionFaceDetector faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(
            new FirebaseVisionFaceDetectorOptions.Builder().setLandmarkMode(1).setClassificationMode(1)
                    .setPerformanceMode(2).setMinFaceSize(0.3f).build());

    SelfieFrameProcessor(SelfieCameraController controller) {
        this.controller = controller;
    }

    /**
     * Runs on the camera's worker thread for each preview frame. The frame's rotation is in
     * degrees, the metadata's in quarter turns; the faces found reach the controller's onSuccess.
     */
    @Override
    public kotlin.Unit invoke(io.fotoapparat.preview.Frame frame) {
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setWidth(frame.getSize().width)
                .setHeight(frame.getSize().height)
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setRotation(frame.getRotation() / 90)
                .build();
        faceDetector.detectInImage(FirebaseVisionImage.fromByteArray(frame.getImage(), metadata))
                .addOnSuccessListener(controller);
        // Function1 needs a return value, and Unit stands for none.
        return kotlin.Unit.INSTANCE;
    }
}
