/*
 * Shows a captured photo read from a file path in the arguments bundle, runs face detection on a
 * bitmap and enables the proceed button only when a face was found. onViewBound loads the image
 * with Glide and hands load events to a BitmapLoadListener. detectFaces starts an asynchronous
 * detection whose success returns to onSuccess and whose failure goes to
 * PhotoDetectFailureListener. gotoForm passes the image path to the controller whose tag was set
 * through setTargetControllerId and pops back to it, so that setter must be called before the user
 * proceeds.
 */
package com.drarivik.kapita.controllers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.BundleBuilder;
import com.bluelinelabs.conductor.Controller;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import java.util.List;
import com.baoyz.treasure.Treasure;

public class PhotoResultController extends BaseController
                                   implements OnSuccessListener<List<FirebaseVisionFace>> {
  ImageView imgResult;
  Button btnProceed;
  CardView cvErrorMessage;
  CardView cvProgress;
  ImageView ivFaceDetect;

  /**
   * Replaced by a new detector on every detectFaces call.
   */
  FirebaseVisionFaceDetector faceDetector;

  /**
   * Router tag of the controller that receives the photo in gotoForm; while it is null, gotoForm
   * does nothing.
   */
  private String targetControllerId;

  public PhotoResultController(Bundle args) {
    super(args);
  }

  /**
   * Wraps the path in a bundle and delegates to the Bundle constructor, so the path lives in the
   * args that Conductor keeps when it recreates the controller.
   */
  public PhotoResultController(String imagePath) {
    this(createArgs(imagePath));
  }

  private static Bundle createArgs(String imagePath) {
    BundleBuilder bundle = new BundleBuilder(new Bundle());

    bundle.putString("PhotoResultController.image_path", imagePath);

    return bundle.getBundle();
  }

  protected String getImagePath() {
    // Returns null when the args were built without this key.
    return getArgs().getString("PhotoResultController.image_path");
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.controller_photo_result, container, false);
  }

  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);
    String imagePath = getImagePath();

    // With no path, nothing is loaded and no load listener is registered.
    if (imagePath != null) {
      // thumbnail(0.7f) makes Glide also load the same image at 70% of the target size as a
      // placeholder, and dontTransform keeps the bitmap free of any transformation.
      GlideApp.with(getActivity())
           .asBitmap()
           .load(imagePath)
           .thumbnail(0.7f)
           .listener(new BitmapLoadListener(this))
           .dontTransform()
           .into(imgResult);
    }
  }

  public void setTargetControllerId(String targetControllerId) {
    this.targetControllerId = targetControllerId;
  }

  protected void detectFaces(Bitmap bitmap) {
    // Configure the face detector
    FirebaseVisionFaceDetectorOptions.Builder
        builder = new FirebaseVisionFaceDetectorOptions.Builder();

    builder.setLandmarkMode(1);
    builder.setClassificationMode(1);
    builder.setPerformanceMode(2);
    builder.setMinFaceSize(0.3f);

    FirebaseVisionFaceDetectorOptions options = builder.build();
    faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);

    // Detection is asynchronous, so this method returns before any result; the outcome arrives
    // through the two listeners below.
    Task<List<FirebaseVisionFace>> result =
          faceDetector.detectInImage(FirebaseVisionImage.fromBitmap(bitmap));
    result.addOnSuccessListener(this);
    result.addOnFailureListener(new PhotoDetectFailureListener(this));
  }

  @Override
  public void onSuccess(List<FirebaseVisionFace> firebaseVisionFaces) {
    // The detection task can finish after the controller has gone, so late results are dropped
    // here.
    if (isBeingDestroyed() || isDestroyed()) {
      return;
    }

    // btnProceed is nulled by the view binding's unbind, so a result arriving after the view is
    // gone stops here.
    if (btnProceed == null) {
      return;
    }

    cvProgress.setVisibility(View.GONE);
    // One or more faces enables proceed; an empty list keeps it disabled and shows the error card.
    if (firebaseVisionFaces.size() > 0) {
      btnProceed.setEnabled(true);
    } else {
      btnProceed.setEnabled(false);

      if (cvErrorMessage != null) {
        SessionStorage session = Treasure.get(getActivity(), SessionStorage.class);

        // Only the stored gender "female" swaps in the face_detect_f image; a null or any other
        // value leaves the layout's own image in place.
        if (session.getGender() != null && session.getGender().equals("female")) {
          GlideApp.with(getActivity())
                  .load(R.drawable.face_detect_f)
                  .dontTransform()
                  .into(ivFaceDetect);
        }

        cvErrorMessage.setVisibility(View.VISIBLE);
      }
    }
  }

  protected void gotoForm() {
    String imagePath = getArgs().getString("PhotoResultController.image_path");

    if (imagePath == null) {
      return;
    }

    // Nothing happens when no tag is set, no controller has that tag, or that controller is not an
    // OnPhotoCapturedListener.
    if (targetControllerId != null) {
      Controller target = getRouter().getControllerWithTag(targetControllerId);
      if (target instanceof SelfieCameraController.OnPhotoCapturedListener) {
        SelfieCameraController.OnPhotoCapturedListener listener =
            (SelfieCameraController.OnPhotoCapturedListener) target;

        listener.onPhotoCaptured(imagePath);
        // The path is delivered before popToTag, so the target already holds the photo when it
        // returns to the top.
        getRouter().popToTag(targetControllerId);
      }
    }
  }

  protected void retakePicture() {
    getRouter().popCurrentController();
  }
}
