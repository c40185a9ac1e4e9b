/*
 * Shows one attendance record's check-in and check-out side by side: place names, times, notes and
 * photos, all read from the controller's argument Bundle under "AttendanceDetail." keys.
 * AttendanceDetailController_ViewBinding assigns the view fields and attaches the image click
 * listeners. onAttach then fills those views each time the view is attached, so it relies on the
 * binding having run first. viewImageIn and viewImageOut open the same image strings that Glide
 * loaded, in a full PhotoViewerController pushed on this controller's router.
 */
package com.drarivik.kapita.controllers;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.bluelinelabs.conductor.RouterTransaction;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendanceDetailController extends BaseController {
    /**
     * Assigned by AttendanceDetailController_ViewBinding from the inflated layout and set back to
     * null on unbind, so they are only usable while a view is bound.
     */
    ImageView ivIn;
    ImageView ivOut;
    TextView tvNotesIn;
    TextView tvNotesOut;
    TextView tvPlaceNameIn;
    TextView tvPlaceNameOut;
    TextView tvTimeIn;
    TextView tvTimeOut;

    public AttendanceDetailController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_attendance_detail, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Times are stored in seconds
        Date timeIn = new Date(this.getArgs().getLong("AttendanceDetail.timeIn") * 1000L);
        // Style 2 is DateFormat.MEDIUM for the date and 3 is DateFormat.SHORT for the time, both
        // laid out for the device's default locale.
        String timeInText = DateFormat.getDateTimeInstance(2, 3, Locale.getDefault()).format(timeIn);
        Date timeOut = new Date(this.getArgs().getLong("AttendanceDetail.timeOut") * 1000L);
        String timeOutText = DateFormat.getDateTimeInstance(2, 3, Locale.getDefault()).format(timeOut);
        this.tvPlaceNameIn.setText(this.getArgs().getString("AttendanceDetail.placeNameIn"));
        this.tvPlaceNameOut.setText(this.getArgs().getString("AttendanceDetail.placeNameOut"));
        this.tvTimeIn.setText(timeInText);
        this.tvTimeOut.setText(timeOutText);
        this.tvNotesIn.setText(this.getArgs().getString("AttendanceDetail.notesIn"));
        this.tvNotesOut.setText(this.getArgs().getString("AttendanceDetail.notesOut"));
        // Glide loads each photo asynchronously from the stored string, so the image views may
        // fill in after the text does.
        GlideApp.with(this.getActivity()).load(this.getArgs().getString("AttendanceDetail.imageIn"))
                .into(this.ivIn);
        GlideApp.with(this.getActivity()).load(this.getArgs().getString("AttendanceDetail.imageOut"))
                .into(this.ivOut);
    }

    public void viewImageIn() {
        // Uses the same argument string that onAttach gave Glide, so the viewer shows the photo
        // already loaded in the thumbnail.
        Uri uri = Uri.parse(this.getArgs().getString("AttendanceDetail.imageIn"));
        this.getRouter().pushController(RouterTransaction.with(new PhotoViewerController(uri)));
    }

    public void viewImageOut() {
        Uri uri = Uri.parse(this.getArgs().getString("AttendanceDetail.imageOut"));
        this.getRouter().pushController(RouterTransaction.with(new PhotoViewerController(uri)));
    }
}
