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

import d.b.i_2;

import io.fotoapparat.view.CameraView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Camera screen with a face overlay. It needs camera and storage permission before starting, then
 * hands the saved photo path to PhotoResultController.
 */
public class SelfieCameraController extends BaseController implements PermissionDialog.ActionListener,
        c.d.a.a.h.g_2<List<com.google.firebase.d.b.e.a_2>> {

    CameraView cameraView;
    GraphicOverlay graphicOverlay;
    FloatingActionButton fabCapture;
    View viewShutter;

    /**
     * Order matters: the permission result is compared with this array index by index.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Null when built with the no-argument constructor; then no target id is set on the result
     * screen.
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
    private d.b.b_2 fotoapparat;
    String photoPath;

    private d.b.b_2 buildCamera() {
        i_2 builder = d.b.b_2.a(f());
        builder.a(cameraView);
        builder.a(d.b.o.h_2.c());
        builder.b(new SelfieFrameMapper(this));
        return builder.a();
    }

    // Picks the smallest resolution above the given megapixel count, falling back to the library's default choice.
    private d.b.k.f_2 selectPreviewSize(float coefficient, Iterable<d.b.k.f_2> previewResolutions) {
        List<d.b.k.f_2> sorted = new LinkedList<>();
        for (d.b.k.f_2 size : previewResolutions) {
            sorted.add(size);
        }
        Collections.sort(sorted, new AreaComparator(this));
        for (d.b.k.f_2 size : sorted) {
            if (((float) size.b()) / 1000000 > coefficient) {
                return size;
            }
        }
        return (d.b.k.f_2) d.b.o.n.a().a(previewResolutions);
    }

    /**
     * Returns true when f() or the list is null. Any non-zero check result counts as missing.
     */
    private boolean hasPermissions(String... permissions) {
        if (f() != null && permissions != null) {
            for (String permission : permissions) {
                if (b.g.a.a_2.a(f(), permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private File getAlbumDir(String className) {
        // The name is appended as a plain string, so it needs its leading slash, as in "/Kapita".
        File dir = new File(Environment.getExternalStorageDirectory() + className);
        if (!dir.exists()) {
            boolean dirDone = false;
            try {
                dirDone = dir.mkdirs();
            } catch (SecurityException e) {
                showToast("Error while creating image dir");
            }
            // A failing or throwing mkdirs both end in null.
            if (!dirDone) {
                return null;
            }
        }
        return dir;
    }

    protected File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        String fileName = "ofaIMG_%s_%d.jpg";
        File albumF = getAlbumDir("/Kapita");
        if (albumF == null) {
            showToast("Error while creating image dir");
            p().n();
        }
        // Two shots in the same second share a timestamp. The counter then goes _0, _1, _2 and so
        // on until no file has that name.
        int counter = 0;
        File imageF = new File(albumF, String.format(fileName, timeStamp, counter));
        while (imageF.exists()) {
            counter++;
            fileName = String.format("ofaIMG_%s_%d.jpg", timeStamp, counter);
            imageF = new File(albumF, fileName);
        }
        return imageF;
    }

    protected void startCamera() {
        // Fullscreen is turned on here and off again in d(View).
        setFullscreen(true);
        fotoapparat.b();
        fotoapparat.a().b(new PreviewSizeListener(this));
    }

    @Override
    public void onAccept() {
        // 2305 must match the code checked in the result handler and the one used in b(View).
        a(requiredPermissions, 2305);
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        if (requestCode == 2305) {
            // An empty result counts as refused, so the camera does not start on it.
            boolean allPermissionGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                // Only a denied entry at the same position as in requiredPermissions clears the
                // flag.
                if (permissions[i].equals(requiredPermissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPermissionGranted = false;
                }
            }
            if (allPermissionGranted) {
                permissionHelper.dismiss();
                startCamera();
            } else {
                if (e(Manifest.permission.CAMERA)) {
                    permissionHelper.updateContent(false);
                } else  {
                    permissionHelper.updateContent(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(List<com.google.firebase.d.b.e.a_2> faces) {
        // graphicOverlay is null once the view binding is unbound.
        if (graphicOverlay == null) return;
        // Cleared before the empty check, so boxes from the previous frame disappear when no face
        // is found.
        graphicOverlay.clear();
        if (faces.size() == 0) return;
        for (com.google.firebase.d.b.e.a_2 face : faces) {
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
        permissionHelper.dismiss();
        p().n();
    }

    @Override
    protected void b(View view) {
        super.b(view);
        if (!hasPermissions(requiredPermissions)) {
            if (e(Manifest.permission.CAMERA)) {
                permissionHelper.updateContent(false);
            } else {
                a(requiredPermissions, 2305);
            }
        } else {
            permissionHelper.dismiss();
            startCamera();
        }
    }

    @Override
    protected void d(View view) {
        super.d(view);
        setFullscreen(false);
        fotoapparat.c();
    }

    protected void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // Each state sets one flag and clears its opposite, so both are never set together.
            f().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            f().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            f().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            f().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        permissionHelper = new PermissionDialog(f());
        permissionHelper.setListener(this);
        permissionHelper.setImage(b.g.a.a_2.c(f(), R.drawable.camera_permission));
        permissionHelper.setRationaleText("<strong>Camera access required to take photos.</strong>");
        permissionHelper.setSettingsText("<strong>Camera access required to take photos.</strong><br>Enable this permission in Settings.");
        // Rebuilt on every view bind because it is attached to the freshly bound cameraView.
        fotoapparat = buildCamera();
    }

    protected void openPhotoResult(String photoPath) {
        PhotoResultController controller = new PhotoResultController(photoPath);
        if (resultTag != null) controller.setTargetControllerId(resultTag);
        p().a(com.bluelinelabs.conductor.u.a(controller));
    }

    protected void takePicture() {
        d.b.m.m photoCapturer = fotoapparat.d();
        // The shutter flash fades from half to zero opacity over 1000 ms.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new ShutterAnimationListener(this));
        viewShutter.setVisibility(View.VISIBLE);
        viewShutter.setAnimation(animation);
        File imageF = createImageFile();
        // photoPath is assigned before the capture call, so it is already set when
        // SelfieEventListener is attached.
        photoPath = imageF.getAbsolutePath();
        photoCapturer.a(imageF).a(new SelfieEventListener(this));
    }

    public interface OnPhotoCapturedListener {
        void onPhotoCaptured(String path);
    }
}
