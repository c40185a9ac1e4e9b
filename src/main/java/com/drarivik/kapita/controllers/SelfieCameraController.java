/*
 * Runs a front-camera capture screen on Fotoapparat that also draws detected faces: onSuccess
 * receives face lists and redraws graphicOverlay with one FaceGraphic per face. The camera is
 * built in onViewBound and started in startCamera only once camera and storage permissions are
 * held, either as found in onAttach or as granted later in onRequestPermissionsResult; onDetach
 * stops it. PermissionDialog reports back through onAccept and onRefuse, which either request the
 * permissions or leave the screen. takePicture saves a frame into a numbered JPEG under the Kapita
 * folder on external storage, and openPhotoResult pushes PhotoResultController for a path, tagged
 * with resultTag when one was given.
 */
package com.drarivik.kapita.controllers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.drarivik.kapita.PermissionDialog;
import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.views.FaceGraphic;
import com.drarivik.kapita.views.GraphicOverlay;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.fotoapparat.FotoapparatBuilder;

import io.fotoapparat.view.CameraView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SelfieCameraController extends BaseController implements PermissionDialog.ActionListener,
        com.google.android.gms.tasks.OnSuccessListener<List<com.google.firebase.ml.vision.face.FirebaseVisionFace>> {

    CameraView cameraView;
    GraphicOverlay graphicOverlay;
    FloatingActionButton fabCapture;
    View viewShutter;

    /**
     * onRequestPermissionsResult compares each returned permission with the entry at the same
     * index here.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * When set, it is handed to PhotoResultController as its target controller id; the no-argument
     * constructor leaves it null.
     */
    private String resultTag;

    public SelfieCameraController() {
    }

    public SelfieCameraController(String resultTag) {
        this.resultTag = resultTag;
    }

    private static final SparseIntArray orientationDegrees = new SparseIntArray();

    static {
        orientationDegrees.append(Surface.ROTATION_0, 90);
        orientationDegrees.append(Surface.ROTATION_90, 0);
        orientationDegrees.append(Surface.ROTATION_180, 270);
        orientationDegrees.append(Surface.ROTATION_270, 180);
    }

    private PermissionDialog permissionHelper;
    /**
     * Created for each bound view because it renders into cameraView; started in startCamera and
     * stopped in onDetach.
     */
    private io.fotoapparat.Fotoapparat fotoapparat;
    /**
     * Absolute path of the file the latest takePicture writes to, set before the save completes.
     */
    String photoPath;

    private io.fotoapparat.Fotoapparat buildCamera() {
        FotoapparatBuilder builder = io.fotoapparat.Fotoapparat.with(getActivity());
        builder.into(cameraView);
        // The front lens is used; the preview resolution choice is delegated to SelfieFrameMapper,
        // which holds this controller.
        builder.lensPosition(io.fotoapparat.selector.LensPositionSelectorsKt.front());
        builder.previewResolution(new SelfieFrameMapper(this));
        // Each preview frame goes through the face detector, whose faces land on graphicOverlay.
        builder.frameProcessor(new SelfieFrameProcessor(this));
        return builder.build();
    }

    // Picks the smallest resolution above the given megapixel count, falling back to the library's default choice.
    io.fotoapparat.parameter.Resolution selectPreviewSize(float minMegapixels, Iterable<io.fotoapparat.parameter.Resolution> previewResolutions) {
        // The Iterable is copied into a list so it can be sorted with AreaComparator.
        List<io.fotoapparat.parameter.Resolution> sorted = new LinkedList<>();
        for (io.fotoapparat.parameter.Resolution size : previewResolutions) {
            sorted.add(size);
        }
        Collections.sort(sorted, new AreaComparator(this));
        for (io.fotoapparat.parameter.Resolution size : sorted) {
            // Area is divided by one million and must be strictly larger than the limit: 1280x720
            // is 921600 pixels, or 0.9216, which passes a limit of 0.5 but not one of 1.0.
            if (((float) size.getArea()) / 1000000 > minMegapixels) {
                return size;
            }
        }
        // Reached only when no size clears the limit, for example when every size is under 1.0
        // megapixel.
        return io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution().invoke(previewResolutions);
    }

    /**
     * Returns true when getActivity() or the list is null. Any non-zero check result counts as missing.
     */
    private boolean hasPermissions(String... permissions) {
        if (getActivity() != null && permissions != null) {
            for (String permission : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private File getAlbumDir(String dirName) {
        // dirName is appended to the storage path as plain text, so it needs its leading slash, as
        // in /Kapita.
        File dir = new File(Environment.getExternalStorageDirectory() + dirName);
        if (!dir.exists()) {
            boolean dirDone = false;
            try {
                // A false from mkdirs and a SecurityException both end in null; only the exception
                // shows a toast here.
                dirDone = dir.mkdirs();
            } catch (SecurityException e) {
                showToast("Error while creating image dir");
            }
            if (!dirDone) {
                return null;
            }
        }
        return dir;
    }

    protected File createImageFile() {
        // The timestamp resolves to the second; the counter below separates files made within the
        // same second.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        String fileName = "ofaIMG_%s_%d.jpg";
        File albumF = getAlbumDir("/Kapita");
        if (albumF == null) {
            showToast("Error while creating image dir");
            // Without a folder, the camera screen is closed before null is returned.
            getRouter().popCurrentController();
            return null;
        }
        int counter = 0;
        File imageF = new File(albumF, String.format(fileName, timeStamp, counter));
        // If ofaIMG_<stamp>_0.jpg exists, _1 is tried, then _2, and so on until a free name is
        // found.
        while (imageF.exists()) {
            counter++;
            fileName = String.format("ofaIMG_%s_%d.jpg", timeStamp, counter);
            imageF = new File(albumF, fileName);
        }
        return imageF;
    }

    protected void startCamera() {
        // Fullscreen is turned on here and off again in onDetach(View).
        setFullscreen(true);
        fotoapparat.start();
        // PreviewSizeListener receives the camera parameters once they are known.
        fotoapparat.getCurrentParameters().whenAvailable(new PreviewSizeListener(this));
    }

    @Override
    public void onAccept() {
        // 2305 must match the code checked in the result handler and the one used in onAttach(View).
        requestPermissions(requiredPermissions, 2305);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2305) {
            // An empty result array leaves this false, so a cancelled request counts as not
            // granted.
            boolean allPermissionGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                // A denial counts only where the returned permission matches the entry at the same
                // index in requiredPermissions.
                if (permissions[i].equals(requiredPermissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPermissionGranted = false;
                }
            }
            if (allPermissionGranted) {
                permissionHelper.dismiss();
                startCamera();
            } else {
                // updateContent gets false while Android would show a rationale for the camera,
                // and true otherwise.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    permissionHelper.updateContent(false);
                } else  {
                    permissionHelper.updateContent(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(List<com.google.firebase.ml.vision.face.FirebaseVisionFace> faces) {
        // graphicOverlay is null once the view is unbound, so late detector results are dropped.
        if (graphicOverlay == null) return;
        // Old outlines are cleared first, so a frame with no faces leaves the overlay empty.
        graphicOverlay.clear();
        if (faces.size() == 0) return;
        for (com.google.firebase.ml.vision.face.FirebaseVisionFace face : faces) {
            FaceGraphic faceGraphic = new FaceGraphic(graphicOverlay);
            graphicOverlay.add(faceGraphic);
            faceGraphic.updateFace(face, 1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_selfie_camera, container, false);
    }

    @Override
    public void onRefuse() {
        // Refusing closes the dialog and leaves this screen.
        permissionHelper.dismiss();
        getRouter().popCurrentController();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // If a rationale is due for the camera, the dialog explains first and onAccept makes the
        // request later; otherwise the system request goes out straight away.
        if (!hasPermissions(requiredPermissions)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                permissionHelper.updateContent(false);
            } else {
                requestPermissions(requiredPermissions, 2305);
            }
        } else {
            // With the permissions already held, the dialog is closed and the camera starts.
            permissionHelper.dismiss();
            startCamera();
        }
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        setFullscreen(false);
        // Stopping here matches the start in startCamera, which onAttach may run again when the
        // screen returns.
        fotoapparat.stop();
    }

    protected void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // A new dialog is made for each bound view, with this controller listening for onAccept
        // and onRefuse.
        permissionHelper = new PermissionDialog(getActivity());
        permissionHelper.setListener(this);
        permissionHelper.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.camera_permission));
        permissionHelper.setRationaleText("<strong>Camera access required to take photos.</strong>");
        permissionHelper.setSettingsText("<strong>Camera access required to take photos.</strong><br>Enable this permission in Settings.");
        // The camera is bound to the newly found cameraView, so it is rebuilt with each view.
        fotoapparat = buildCamera();
    }

    protected void openPhotoResult(String photoPath) {
        PhotoResultController controller = new PhotoResultController(photoPath);
        // Without resultTag, the result screen gets no target controller.
        if (resultTag != null) controller.setTargetControllerId(resultTag);
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(controller));
    }

    protected void takePicture() {
        // The capture is requested before a file exists; the photo is written only if a file can
        // be created.
        io.fotoapparat.result.PhotoResult photoResult = fotoapparat.takePicture();
        // The shutter view appears and fades from half opacity to transparent over one second;
        // ShutterAnimationListener receives the animation events.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new ShutterAnimationListener(this));
        viewShutter.setVisibility(View.VISIBLE);
        viewShutter.setAnimation(animation);
        File imageF = createImageFile();
        // No folder for the picture: the screen has closed and nothing is saved.
        if (imageF == null) return;
        photoPath = imageF.getAbsolutePath();
        // SelfieEventListener is called once saving completes.
        photoResult.saveToFile(imageF).whenDone(new SelfieEventListener(this));
    }

    /**
     * Callback contract that receives a captured photo's file path.
     */
    public interface OnPhotoCapturedListener {
        void onPhotoCaptured(String path);
    }
}
