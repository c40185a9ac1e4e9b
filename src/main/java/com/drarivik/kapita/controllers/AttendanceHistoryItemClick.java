/*
 * Click handler for attendance history rows. A tapped WorkScheduleItem has its in and out records
 * copied into a Bundle, which opens AttendanceDetailController on the same router. Returning true
 * marks the click as handled, while false leaves it to other listeners.
 */
package com.drarivik.kapita.controllers;

import android.os.Bundle;
import android.view.View;

import com.drarivik.kapita.adapter.items.WorkScheduleItem;
import com.drarivik.kapita.api.model.TimeRecord;

class AttendanceHistoryItemClick implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final AttendanceHistoryController controller;

    AttendanceHistoryItemClick(AttendanceHistoryController attendanceHistoryController) {
        this.controller = attendanceHistoryController;
    }

    @Override // com.mikepenz.fastadapter.listeners.OnClickListener
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // Rows that are not WorkScheduleItem (the empty item, the progress row) open nothing.
        if (!(item instanceof WorkScheduleItem)) {
            return false;
        }
        Bundle args = new Bundle();
        // In and Out use the same keys with different suffixes, such as AttendanceDetail.timeIn
        // and AttendanceDetail.timeOut.
        putRecord(args, "In", ((WorkScheduleItem) item).schedule.in);
        putRecord(args, "Out", ((WorkScheduleItem) item).schedule.out);
        // Conductor rebuilds a controller through its Bundle constructor, so all the data travels
        // in args.
        this.controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new AttendanceDetailController(args)));
        return true;
    }

    /**
     * Puts one record under the detail's "AttendanceDetail.*" keys with the given suffix, its time
     * in seconds. A missing record leaves its keys out; an image not uploaded yet leaves its url
     * out.
     */
    private static void putRecord(Bundle args, String suffix, TimeRecord record) {
        if (record == null) {
            return;
        }
        // Integer division drops the milliseconds: 1565000000999 ms becomes 1565000000 s.
        args.putLong("AttendanceDetail.time" + suffix, record.recorded_time.getTime() / 1000);
        args.putString("AttendanceDetail.placeName" + suffix, record.place.name);
        args.putString("AttendanceDetail.notes" + suffix, record.summary);
        if (record.image != null) {
            args.putString("AttendanceDetail.image" + suffix, record.image.url);
        }
    }
}
